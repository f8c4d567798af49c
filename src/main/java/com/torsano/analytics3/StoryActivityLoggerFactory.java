/*
 * Dagger factory for StoryActivityLogger, taking providers for the ads key, repository, queue
 * marker, interaction callback and interaction daemon. The constructor stores them as given. On
 * every get() call, each provider is queried once and a new logger is built from the five results,
 * so this class caches nothing.
 */
package com.torsano.analytics3;

import com.torsano.ads.AdsKey;
import com.torsano.interaction.InteractionCallback;
import com.torsano.network.InteractionDaemon;
import com.torsano.preferences.Repository;
import com.torsano.support.QueueMarker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryActivityLoggerFactory implements Factory {
    public final Provider adsKeyProvider;
    public final Provider repositoryProvider;
    public final Provider queueMarkerProvider;
    public final Provider interactionCallbackProvider;
    public final Provider interactionDaemonProvider;

    @Override
    public final Object get() {
        // Provider values are cast and passed in the logger constructor's order. A provider of the
        // wrong type fails here with ClassCastException.
        return new StoryActivityLogger((AdsKey) ((Provider) this.adsKeyProvider).get(), (Repository) ((Provider) this.repositoryProvider).get(), (QueueMarker) ((Provider) this.queueMarkerProvider).get(), (InteractionCallback) ((Provider) this.interactionCallbackProvider).get(), (InteractionDaemon) ((Provider) this.interactionDaemonProvider).get());
    }

    public StoryActivityLoggerFactory(Provider adsKeyProvider, Provider repositoryProvider, Provider queueMarkerProvider, Provider interactionCallbackProvider, Provider interactionDaemonProvider) {
        this.adsKeyProvider = adsKeyProvider;
        this.repositoryProvider = repositoryProvider;
        this.queueMarkerProvider = queueMarkerProvider;
        this.interactionCallbackProvider = interactionCallbackProvider;
        this.interactionDaemonProvider = interactionDaemonProvider;
    }
}
