/*
 * Wraps a StoryApi from its provider in a new PageIdSetFetcher on every get() call. Nothing is
 * cached, so each call repeats the provider lookup and yields a distinct fetcher.
 */
package com.torsano.content;

import com.torsano.api.StoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<PageIdSetFetcher> {

    public final Provider<StoryApi> factory;

    public RepositoryFactory(final Provider<StoryApi> factory) {
        this.factory = factory;
    }

    @Override
    public PageIdSetFetcher get() {
        return new PageIdSetFetcher(factory.get());
    }
}
