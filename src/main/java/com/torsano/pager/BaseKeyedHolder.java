/*
 * Abstract base whose (int, String) constructor swaps its arguments and delegates; neither
 * constructor keeps them.
 */
package com.torsano.pager;

public abstract class BaseKeyedHolder {

    public BaseKeyedHolder(int i, String str) {
        this(str, i);
    }

    public BaseKeyedHolder(String str, int i) {
    }
}
