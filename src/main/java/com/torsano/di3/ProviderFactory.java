/*
 * Dagger factory that asks its single provider for an AdsSourceContract on each get call and wraps
 * it in a new ClipsRepositoryHolder.
 */
package com.torsano.di3;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderFactory implements Factory {
    public final Provider repositoryProvider;

    @Override
    public final Object get() {
        // Resolved afresh on each call.
        AdsSourceContract adsSourceContract = (AdsSourceContract) repositoryProvider.get();
        return new ClipsRepositoryHolder(adsSourceContract);
    }

    public ProviderFactory(Provider provider) {
        this.repositoryProvider = provider;
    }
}
