/*
 * Dagger factory: each get() takes a CoroutineDispatcher from the provider and returns a new
 * IoDispatcherHolder wrapping that dispatcher, one per call.
 */
package com.torsano.clips;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) provider.get();
        return new IoDispatcherHolder(dispatcher);
    }

    public DispatcherFactory(Provider provider) {
        this.provider = provider;
    }
}
