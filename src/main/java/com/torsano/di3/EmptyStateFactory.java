/*
 * Dagger factory whose get builds a new EmptyState on every call, with no caching.
 */
package com.torsano.di3;

import dagger.internal.Factory;

public final class EmptyStateFactory implements Factory {
    @Override
    public final Object get() {
        return new EmptyState();
    }
}
