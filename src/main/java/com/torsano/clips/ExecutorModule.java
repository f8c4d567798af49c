package com.torsano.clips;

// Holds the shared factory instance
public abstract class ExecutorModule {
    /**
     * Single EmptyPayloadFactory, created when this class loads and shared.
     */
    public static final EmptyPayloadFactory factory = new EmptyPayloadFactory();
}
