package com.torsano.clips;

import dagger.internal.Factory;

// Concrete class implementing factory and content creation
public final class TimerTaskFactory implements Factory {
    @Override
    public final Object get() {
        // A new ClipAdMerger per call; it takes no dependencies.
        return new ClipAdMerger();
    }
}
