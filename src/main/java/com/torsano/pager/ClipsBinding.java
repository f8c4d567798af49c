/*
 * Binding target that only keeps the ClipsHolder handed to it.
 */
package com.torsano.pager;

public final class ClipsBinding implements BindingTarget {

    public final ClipsHolder holder;

    public ClipsBinding(ClipsHolder clipsHolder) {
        this.holder = clipsHolder;
    }
}
