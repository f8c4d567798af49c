/*
 * Dagger factory: each get() pulls an AdsSourceContract from the provider and returns a new
 * ClipRepositoryHolder over it, one instance per call.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class ManagerFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new ClipRepositoryHolder(source);
    }

    public ManagerFactory(Provider provider) {
        this.provider = provider;
    }
}
