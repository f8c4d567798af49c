/*
 * Dagger factory that assembles an InteractionDaemon from five injected parts: an interaction
 * callback, the StoryApi, an OkHttpClient, an AndroidLogger and a Context. Each get call reads
 * every provider again and builds a new daemon. Whether the parts are shared between daemons
 * therefore depends on how each provider is scoped, not on this class.
 */
package com.torsano.network;

import android.content.Context;

import com.torsano.api.StoryApi;
import com.torsano.interaction.InteractionCallback;
import com.torsano.logging.AndroidLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkClientFactory implements Factory {

    public final Provider listenerProvider;
    public final Provider storageProvider;
    public final Provider clientProvider;
    public final Provider loggerProvider;
    public final Provider contextProvider;

    @Override
    public final Object get() {
        InteractionCallback interactionCallback = (InteractionCallback) this.listenerProvider.get();
        StoryApi api = (StoryApi) this.storageProvider.get();
        OkHttpClient client = (OkHttpClient) this.clientProvider.get();
        AndroidLogger logger = (AndroidLogger) this.loggerProvider.get();
        Context context = (Context) this.contextProvider.get();
        return new InteractionDaemon(interactionCallback, api, client, logger, context);
    }

    /**
     * The provider order must match the daemon's argument order: callback, api, HTTP client,
     * logger, then context. Because the providers are raw, swapping two of them only shows up as a
     * ClassCastException inside get.
     */
    public NetworkClientFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.listenerProvider = provider;
        this.storageProvider = provider2;
        this.clientProvider = provider3;
        this.loggerProvider = provider4;
        this.contextProvider = provider5;
    }
}
