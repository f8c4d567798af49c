/*
 * Dagger factory: every get() pulls an AdsSourceContract from the provider and returns a new
 * ClipsOwner built on it, never reusing an earlier one.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class BuilderFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new ClipsOwner(source);
    }

    public BuilderFactory(Provider provider) {
        this.provider = provider;
    }
}
