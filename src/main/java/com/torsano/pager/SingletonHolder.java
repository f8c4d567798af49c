/*
 * Exposes one SimpleFactory, created when this class is first initialised.
 */
package com.torsano.pager;

public abstract class SingletonHolder {
    public static final SimpleFactory instance = new SimpleFactory();
}
