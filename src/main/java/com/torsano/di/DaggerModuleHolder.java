package com.torsano.di;

// Holds the shared factory instance
public abstract class DaggerModuleHolder {
    /**
     * Created once when this class loads and shared by every caller.
     */
    public static final LazyHolderFactory factory = new LazyHolderFactory();
}
