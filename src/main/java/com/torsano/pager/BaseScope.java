/*
 * Abstract base; the int constructor ignores its mask and chains to the no-argument one.
 */
package com.torsano.pager;

public abstract class BaseScope {

    public BaseScope(int mask) {
        this();
    }

    public BaseScope() {
    }
}
