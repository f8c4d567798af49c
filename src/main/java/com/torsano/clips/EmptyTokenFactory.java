package com.torsano.clips;

import dagger.internal.Factory;

// Concrete class implementing factory and content creation
public final class EmptyTokenFactory implements Factory {
    @Override
    public final Object get() {
        // A fresh EmptyToken on every call; instances are not reused.
        return new EmptyToken();
    }
}
