/*
 * Stateless page event for the end of a drag, usually reused through instance.
 */
package com.torsano.gesture;

public final class PageDragEnd extends PageEvent {

    public static final PageDragEnd instance = new PageDragEnd();

    public PageDragEnd() {
        super(0);
    }
}
