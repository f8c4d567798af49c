/*
 * Wraps a StoryApi taken from its provider in a new ClipIdSetFetcher, once per get() call.
 */
package com.torsano.content;

import com.torsano.api.StoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSourceFactory implements Factory<ClipIdSetFetcher> {

    public final Provider<StoryApi> factory;

    public DataSourceFactory(final Provider<StoryApi> factory) {
        this.factory = factory;
    }

    /**
     * Nothing is retained here, so repeated calls repeat the provider lookup and return distinct
     * fetchers.
     */
    @Override
    public ClipIdSetFetcher get() {
        final StoryApi repository = (StoryApi) this.factory.get();
        return new ClipIdSetFetcher(repository);
    }

}
