/*
 * Marker interface whose Companion constant refers to NoOpHolder.INSTANCE.
 */
package com.torsano.components;

public interface ScopeContainer {

    public static final NoOpHolder Companion = NoOpHolder.INSTANCE;
}
