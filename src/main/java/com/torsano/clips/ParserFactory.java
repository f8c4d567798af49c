/*
 * Dagger factory: each get() takes an AdsSourceContract from the provider and returns a new
 * ClipsLookup built on it, one per call.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class ParserFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new ClipsLookup(source);
    }

    public ParserFactory(Provider provider) {
        this.provider = provider;
    }
}
