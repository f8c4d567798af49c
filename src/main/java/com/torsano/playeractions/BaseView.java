/*
 * Abstract base class that declares no fields or behaviour of its own.
 */
package com.torsano.playeractions;

public abstract class BaseView {

    public BaseView(int i) {
        this();
    }

    public BaseView() {
    }
}
