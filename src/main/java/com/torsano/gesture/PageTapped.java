/*
 * Tap event on a page that records whether the tap landed near the left edge, and compares equal
 * by that flag alone.
 */
package com.torsano.gesture;

public final class PageTapped extends PageEvent {

    public final boolean nearLeftEdge;

    public PageTapped(boolean nearLeftEdge) {
        super(0);
        this.nearLeftEdge = nearLeftEdge;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageTapped)) {
            return false;
        }
        final PageTapped tapped = (PageTapped) other;
        return this.nearLeftEdge == tapped.nearLeftEdge;
    }

    @Override
    public final int hashCode() {
        // The hash comes out as 1 for a tap near the left edge and 0 otherwise, which stays
        // consistent with equals.
        final int i = this.nearLeftEdge ? 1 : 0;
        return i != 0 ? 1 : i;
    }

    @Override
    public final String toString() {
        return "PageTapped(nearLeftEdge="
        + this.nearLeftEdge
        + ')';
    }
}
