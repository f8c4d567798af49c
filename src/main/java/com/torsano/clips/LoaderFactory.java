/*
 * Dagger factory: each get() fetches an AdsSourceContract from the provider and returns a new
 * ClipStateProvider wrapping it, one instance per call.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class LoaderFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new ClipStateProvider(source);
    }

    public LoaderFactory(Provider provider) {
        this.provider = provider;
    }
}
