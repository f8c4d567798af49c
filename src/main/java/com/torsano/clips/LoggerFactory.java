/*
 * Dagger factory: each get() takes a SettingsRepository from the provider and returns a new
 * SettingsSource built on it, one instance per call.
 */
package com.torsano.clips;

import com.torsano.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

// Concrete class implementing factory and content creation
public final class LoggerFactory implements Factory {
    public final Provider provider;

    @Override
    public final Object get() {
        SettingsRepository repository = (SettingsRepository) provider.get();
        return new SettingsSource(repository);
    }

    public LoggerFactory(Provider provider) {
        this.provider = provider;
    }
}
