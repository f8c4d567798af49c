package com.torsano.clips;

// Holds the shared factory instance
public abstract class ListenerModule {
    /**
     * Single EmptyMarkerFactory, created when this class loads and shared.
     */
    public static final EmptyMarkerFactory factory = new EmptyMarkerFactory();
}
