/*
 * Dagger factory that wraps the StoryApi from its one provider in a new SettingsFetcher on every
 * get() call. A wrongly typed value throws ClassCastException.
 */
package com.torsano.settings2;

import com.torsano.api.StoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsFetcherFactory implements Factory {
    public final Provider storyApiProvider;

    @Override
    public final Object get() {
        return new SettingsFetcher((StoryApi) ((Provider) this.storyApiProvider).get());
    }

    public SettingsFetcherFactory(Provider storyApiProvider) {
        this.storyApiProvider = storyApiProvider;
    }
}
