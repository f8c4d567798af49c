/*
 * Dagger factory building a new ClipsFlowProvider on every get() from the object its provider
 * supplies.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;
import com.torsano.clips2.ClipsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class ControllerFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        // The supplied object must be both an AdsSourceContract and a ClipsRepository; otherwise
        // one of the casts throws ClassCastException.
        return new ClipsFlowProvider((ClipsRepository) source);
    }

    public ControllerFactory(Provider provider) {
        this.provider = provider;
    }
}
