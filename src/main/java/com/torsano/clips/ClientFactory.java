/*
 * Dagger factory: each get() asks the provider for an AdsSourceContract and wraps it in a new
 * LatestClipsFlow, so callers never share an instance.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class ClientFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new LatestClipsFlow(source);
    }

    public ClientFactory(Provider provider) {
        this.provider = provider;
    }
}
