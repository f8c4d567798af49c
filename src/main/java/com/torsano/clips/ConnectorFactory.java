/*
 * Dagger factory: each get() fetches an AdsSourceContract from the provider and returns a new
 * ClipStoreHolder over it, so each call yields a separate holder.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class ConnectorFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new ClipStoreHolder(source);
    }

    public ConnectorFactory(Provider provider) {
        this.provider = provider;
    }
}
