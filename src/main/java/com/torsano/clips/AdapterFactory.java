/*
 * Dagger factory: every get() fetches an AdsSourceContract from its provider and builds a new
 * ClipSelector from it.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class AdapterFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        // A provider yielding another type fails here with ClassCastException.
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new ClipSelector(source);
    }

    public AdapterFactory(Provider provider) {
        this.provider = provider;
    }
}
