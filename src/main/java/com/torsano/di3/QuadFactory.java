/*
 * Dagger factory that assembles AdsUseCases from four providers: settings, an EmptyState, a
 * GetClientAdsUseCase and a GetStorytellerAdsUseCase. Each get call pulls one value from every
 * provider and builds a new AdsUseCases, so nothing is cached here.
 */
package com.torsano.di3;

import com.torsano.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuadFactory implements Factory {
    public final Provider configProvider;
    public final Provider emptyStateProvider;
    public final Provider controllerProvider;
    public final Provider modelProvider;

    @Override
    public final Object get() {
        SettingsRepository settingsRepository = (SettingsRepository) configProvider.get();
        EmptyState emptyState = (EmptyState) emptyStateProvider.get();
        GetClientAdsUseCase clientAdsUseCase = (GetClientAdsUseCase) controllerProvider.get();
        GetStorytellerAdsUseCase storytellerAdsUseCase = (GetStorytellerAdsUseCase) modelProvider.get();
        return new AdsUseCases(settingsRepository, emptyState, clientAdsUseCase, storytellerAdsUseCase);
    }

    /**
     * Order matters: provider supplies settings, provider2 the EmptyState, provider3 the client
     * use case and provider4 the storyteller one; a mix-up fails at the casts in get.
     */
    public QuadFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.configProvider = provider;
        this.emptyStateProvider = provider2;
        this.controllerProvider = provider3;
        this.modelProvider = provider4;
    }
}
