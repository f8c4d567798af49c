/*
 * Dagger factory that resolves an AdsSourceContract from its one provider on each get call and
 * passes it to a new ClipsStateSource.
 */
package com.torsano.di3;

import com.torsano.ads.api.AdsSourceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceFactory implements Factory {
    public final Provider sourceProvider;

    @Override
    public final Object get() {
        AdsSourceContract clipsRepository = (AdsSourceContract) sourceProvider.get();
        return new ClipsStateSource(clipsRepository);
    }

    public SourceFactory(Provider provider) {
        this.sourceProvider = provider;
    }
}
