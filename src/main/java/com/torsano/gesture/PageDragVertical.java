/*
 * Drag event that carries a vertical distance and compares equal by that distance alone.
 */
package com.torsano.gesture;

public final class PageDragVertical extends PageDrag {

    public final float distance;

    public PageDragVertical(float distance) {
        this.distance = distance;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageDragVertical)) {
            return false;
        }
        final PageDragVertical drag = (PageDragVertical) other;
        // Float.compare is used instead of == so NaN equals NaN and 0.0f differs from -0.0f, which
        // keeps equals consistent with Float.hashCode.
        return Float.compare(this.distance, drag.distance) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.distance);
    }

    @Override
    public final String toString() {
        return "PageDragVertical(distance=" + this.distance + ')';
    }
}
