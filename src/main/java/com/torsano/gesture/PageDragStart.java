/*
 * Stateless page event for the start of a drag, reused through instance.
 */
package com.torsano.gesture;

public final class PageDragStart extends PageEvent {

    public static final PageDragStart instance = new PageDragStart();

    public PageDragStart() {
        super(0);
    }
}
