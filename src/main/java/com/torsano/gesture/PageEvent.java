/*
 * Abstract root of the page gesture events, with no fields or behaviour of its own.
 */
package com.torsano.gesture;

public abstract class PageEvent {

    public PageEvent(int i) {
        this();
    }

    public PageEvent() {
    }
}
