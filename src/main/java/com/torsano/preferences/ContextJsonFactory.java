/*
 * Creates a PreferenceService from an Android Context and a kotlinx serialization Json instance,
 * resolving both providers afresh on each get() call.
 */
package com.torsano.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ContextJsonFactory implements Factory<PreferenceService> {

    public final Provider<Context> contextProvider;

    public final Provider<Json> jsonProvider;

    public ContextJsonFactory(final Provider<Context> contextProvider,
                              final Provider<Json> jsonProvider) {
        this.contextProvider = contextProvider;
        this.jsonProvider = jsonProvider;
    }

    /**
     * Returns a new service every time, passing the context first and the Json instance second.
     */
    @Override
    public PreferenceService get() {
        return new PreferenceService(contextProvider.get(), jsonProvider.get());
    }

}
