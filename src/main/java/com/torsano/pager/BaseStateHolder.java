/*
 * Abstract base whose mask constructor discards the value and delegates to the empty constructor.
 */
package com.torsano.pager;

public abstract class BaseStateHolder {
    public BaseStateHolder(int mask) {
        this();
    }

    public BaseStateHolder() {
    }
}
