/*
 * Dagger factory: each get() pulls an AdsSourceContract from the provider and returns a new
 * ClipCollectionClearer built on it, one instance per call.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class WriterFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new ClipCollectionClearer(source);
    }

    public WriterFactory(Provider provider) {
        this.provider = provider;
    }
}
