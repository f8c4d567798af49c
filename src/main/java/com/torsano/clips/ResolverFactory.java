/*
 * Dagger factory: each get() takes an AdsSourceContract from the provider and returns a new
 * ClipFlowReader built on it, one instance per call.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class ResolverFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new ClipFlowReader(source);
    }

    public ResolverFactory(Provider provider) {
        this.provider = provider;
    }
}
