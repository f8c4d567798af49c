/*
 * Builds a new UserActivityFetcher around a StoryApi obtained from its provider each time get() is
 * called.
 */
package com.torsano.content;

import com.torsano.api.StoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseFactory implements Factory<UserActivityFetcher> {

    public final Provider<StoryApi> factory;

    public UseCaseFactory(final Provider<StoryApi> factory) {
        this.factory = factory;
    }

    /**
     * No instance is kept, so repeated calls yield distinct fetchers.
     */
    @Override
    public UserActivityFetcher get() {
        final StoryApi repository = (StoryApi) this.factory.get();
        return new UserActivityFetcher(repository);
    }

}
