/*
 * Abstract base with no state; the int constructor ignores its argument.
 */
package com.torsano.pager;

public abstract class BaseModel {
    public BaseModel(int i) {
        this();
    }

    public BaseModel() {}
}
