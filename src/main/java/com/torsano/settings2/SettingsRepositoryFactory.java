/*
 * Builds a settings2 SettingsRepository from five providers: a DefaultSettingsFetcher, a Contract,
 * an AndroidLogger, a CoroutineScope and a CoroutineDispatcher. The constructor stores the
 * providers. Each get() call reads every provider once and constructs a new repository.
 */
package com.torsano.settings2;

import com.torsano.contracts.Contract;
import com.torsano.ads.di.DefaultSettingsFetcher;
import com.torsano.logging.AndroidLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsRepositoryFactory implements Factory {
    /**
     * Despite its name, get() casts this provider's value to DefaultSettingsFetcher.
     */
    public final Provider listenerProvider;
    public final Provider contractProvider;
    public final Provider loggerProvider;
    public final Provider scopeProvider;
    public final Provider dispatcherProvider;

    @Override
    public final Object get() {
        // Argument order must match the SettingsRepository constructor. A provider that returns
        // another type throws ClassCastException here.
        return new SettingsRepository((DefaultSettingsFetcher) ((Provider) this.listenerProvider).get(), (Contract) ((Provider) this.contractProvider).get(), (AndroidLogger) ((Provider) this.loggerProvider).get(), (CoroutineScope) ((Provider) this.scopeProvider).get(), (CoroutineDispatcher) ((Provider) this.dispatcherProvider).get());
    }

    public SettingsRepositoryFactory(Provider listenerProvider, Provider contractProvider, Provider loggerProvider, Provider scopeProvider, Provider dispatcherProvider) {
        this.listenerProvider = listenerProvider;
        this.contractProvider = contractProvider;
        this.loggerProvider = loggerProvider;
        this.scopeProvider = scopeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }
}
