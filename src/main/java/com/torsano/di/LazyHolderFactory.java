package com.torsano.di;

import dagger.internal.Factory;

// Concrete factory implementing creation pattern
public final class LazyHolderFactory implements Factory {
    @Override
    public final Object get() {
        // Each call builds a new LazyHolder; nothing is cached.
        return new LazyHolder();
    }
}
