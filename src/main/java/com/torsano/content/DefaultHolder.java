/*
 * Keeps one static MemoryCacheFactory, created when this class is first loaded.
 */
package com.torsano.content;

public abstract class DefaultHolder {

    public static final MemoryCacheFactory factory = new MemoryCacheFactory();

}
