/*
 * Dagger factory: each get() pulls an AdsSourceContract from the provider and returns a new
 * FollowCategoryUseCase built on it, so no instance is shared.
 */
package com.torsano.clips;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class HandlerFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        AdsSourceContract source = (AdsSourceContract) provider.get();
        return new FollowCategoryUseCase(source);
    }

    public HandlerFactory(Provider provider) {
        this.provider = provider;
    }
}
