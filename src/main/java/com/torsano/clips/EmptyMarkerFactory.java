package com.torsano.clips;

import dagger.internal.Factory;

// Concrete class implementing factory and content creation
public final class EmptyMarkerFactory implements Factory {
    @Override
    public final Object get() {
        // A fresh EmptyMarker on every call; nothing is cached.
        return new EmptyMarker();
    }
}
