package com.torsano.clips;

import dagger.internal.Factory;

// Concrete class implementing factory and content creation
public final class EmptyPayloadFactory implements Factory {
    @Override
    public final Object get() {
        // A fresh EmptyPayload on every call; nothing is cached.
        return new EmptyPayload();
    }
}
