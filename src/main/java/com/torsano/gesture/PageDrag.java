/*
 * Abstract base for drag page events; subclasses add any payload they carry.
 */
package com.torsano.gesture;

public abstract class PageDrag extends PageEvent {

    public PageDrag() {
        super(0);
    }
}
