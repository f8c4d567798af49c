/*
 * Builds a new UserStatusRepository on each get() call from a Store, a Cache2 and a Registry, each
 * taken from its own provider.
 */
package com.torsano.content;

import com.torsano.preferences.Store;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoordinatorFactory implements Factory<UserStatusRepository> {

    public final Provider<Store> repository;
    public final Provider<Cache2> cache;
    public final Provider<Registry> registry;

    public CoordinatorFactory(final Provider<Store> repository,
                              final Provider<Cache2> cache,
                              final Provider<Registry> registry) {
        this.repository = repository;
        this.cache = cache;
        this.registry = registry;
    }

    /**
     * Every call asks all three providers again, so instance sharing depends only on how those
     * providers are bound. Arguments are positional: store, cache, then registry.
     */
    @Override
    public UserStatusRepository get() {
        return new UserStatusRepository(repository.get(), cache.get(), registry.get());
    }

}
