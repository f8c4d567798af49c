package com.torsano.clips;

// Holds the shared factory instance
public abstract class TimerModule {
    /**
     * Single TimerTaskFactory, created when this class loads and shared.
     */
    public static final TimerTaskFactory factory = new TimerTaskFactory();
}
