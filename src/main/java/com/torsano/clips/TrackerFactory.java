/*
 * Dagger factory building a new SelectClipFromMemory on each get() from two providers.
 */
package com.torsano.clips;

import com.torsano.repository.StoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class TrackerFactory implements Factory {
    public final Provider configProvider;
    public final Provider clockProvider;

    @Override
    public final Object get() {
        // configProvider must yield a StoryRepository and clockProvider a SelectClipUseCase,
        // despite their names; swapping them fails with ClassCastException here or on the next
        // line.
        StoryRepository repository = (StoryRepository) configProvider.get();
        SelectClipUseCase selectClipUseCase = (SelectClipUseCase) clockProvider.get();
        return new SelectClipFromMemory(repository, selectClipUseCase);
    }

    public TrackerFactory(Provider configProvider, Provider clockProvider) {
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }
}
