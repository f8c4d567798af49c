package com.torsano.ads.di;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsWiringFactory implements Factory {
    public final Provider factoryProvider;

    public AdsWiringFactory(Provider provider) {
        this.factoryProvider = provider;
    }

    @Override
    public final Object get() {
        // Wraps the provided SettingsApi in a new DefaultSettingsFetcher on every call.
        return new DefaultSettingsFetcher((SettingsApi) this.factoryProvider.get());
    }
}
