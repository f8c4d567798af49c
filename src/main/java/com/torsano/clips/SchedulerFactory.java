/*
 * Dagger factory: each get() fetches an AdsSourceContract from the provider and returns a new
 * ClipStatusReader built on it, one instance per call.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class SchedulerFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new ClipStatusReader(source);
    }

    public SchedulerFactory(Provider provider) {
        this.provider = provider;
    }
}
