/*
 * Dagger factory that builds a LocalSettingsStore from a SettingsFetcher and a preferences Source.
 * Each get() asks both providers once and returns a new store. A provider value of the wrong type
 * fails its cast with ClassCastException.
 */
package com.torsano.settings2;

import com.torsano.preferences.Source;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalSettingsStoreFactory implements Factory {
    public final Provider settingsFetcherProvider;
    public final Provider sourceProvider;

    @Override
    public final Object get() {
        return new LocalSettingsStore((SettingsFetcher) ((Provider) this.settingsFetcherProvider).get(), (Source) ((Provider) this.sourceProvider).get());
    }

    public LocalSettingsStoreFactory(Provider settingsFetcherProvider, Provider sourceProvider) {
        this.settingsFetcherProvider = settingsFetcherProvider;
        this.sourceProvider = sourceProvider;
    }
}
