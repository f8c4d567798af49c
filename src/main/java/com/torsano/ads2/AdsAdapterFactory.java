/*
 * Dagger factory that builds a new StorytellerAdRemoteDataSourceImpl on every get call from the
 * StoryApi its provider supplies at that moment.
 */
package com.torsano.ads2;

import com.torsano.api.StoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsAdapterFactory implements Factory {
    public final Provider adapterProvider;

    public AdsAdapterFactory(Provider provider) {
        this.adapterProvider = provider;
    }

    @Override
    public final Object get() {
        return new StorytellerAdRemoteDataSourceImpl((StoryApi) this.adapterProvider.get());
    }
}
