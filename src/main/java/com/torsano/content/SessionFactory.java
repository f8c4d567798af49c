/*
 * Builds a StoryRepository from a StoryApi and a SearchApi, resolving both providers afresh on
 * each get() call.
 */
package com.torsano.content;

import com.torsano.api.StoryApi;
import com.torsano.search.SearchApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<StoryRepository> {

    /**
     * Despite its name, this provider yields the StoryApi, which is passed as the first argument.
     */
    public final Provider<StoryApi> repositoryProvider;

    /**
     * Despite its name, this provider yields the SearchApi, which is passed as the second
     * argument.
     */
    public final Provider<SearchApi> cacheProvider;

    public SessionFactory(final Provider<StoryApi> repositoryProvider,
                          final Provider<SearchApi> cacheProvider) {
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public StoryRepository get() {
        return new StoryRepository(repositoryProvider.get(), cacheProvider.get());
    }
}
