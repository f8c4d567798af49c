/*
 * Stateless drag event for the idle case, shared through its static instance.
 */
package com.torsano.gesture;

public final class PageDragIdle extends PageDrag {

    public static final PageDragIdle instance = new PageDragIdle();
}
