/*
 * Holds one shared EmptyStateFactory, created once at class load for reuse.
 */
package com.torsano.di3;

public abstract class Factories {
    public static final EmptyStateFactory emptyStateFactory = new EmptyStateFactory();
}
