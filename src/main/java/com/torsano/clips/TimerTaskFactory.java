package com.torsano.clips;

import dagger.internal.Factory;

// Concrete class implementing factory and content creation
public final class TimerTaskFactory implements Factory {
    @Override
    public final Object get() {
        // The ClipAdMerger object; it takes no dependencies.
        return ClipAdMerger.INSTANCE;
    }
}
