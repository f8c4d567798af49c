/*
 * Dagger factory that builds a new StorytellerAdRepository on every get call from an
 * AdsItemSource, an AndroidLogger and a remote data source, each pulled fresh from its own
 * provider.
 */
package com.torsano.ads2;

import com.torsano.logging.AndroidLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsRepositoryFactory implements Factory {
    public final Provider configProvider;
    public final Provider repositoryProvider;
    public final Provider settingsProvider;

    /**
     * Parameters arrive in source, logger, remote order; a provider passed out of place fails with
     * ClassCastException only when get runs.
     */
    public AdsRepositoryFactory(Provider provider, Provider provider2, Provider provider3) {
        this.configProvider = provider;
        this.settingsProvider = provider2;
        this.repositoryProvider = provider3;
    }

    @Override
    public final Object get() {
        // Argument order matters: configProvider fills the AdsItemSource slot, settingsProvider
        // the logger, repositoryProvider the remote data source.
        return new StorytellerAdRepository((AdsItemSource) this.configProvider.get(), (AndroidLogger) this.settingsProvider.get(), (StorytellerAdRemoteDataSource) this.repositoryProvider.get());
    }
}
