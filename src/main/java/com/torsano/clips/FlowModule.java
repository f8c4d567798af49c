package com.torsano.clips;

// Holds the shared factory instance
public abstract class FlowModule {
    /**
     * Single EmptyTokenFactory, created when this class loads and shared.
     */
    public static final EmptyTokenFactory factory = new EmptyTokenFactory();
}
