package com.torsano.clips;

// Holds the shared factory instance
public abstract class CommandModule {
    /**
     * Single CommandFactory, created when this class loads and shared.
     */
    public static final CommandFactory factory = new CommandFactory();
}
