/*
 * Dagger factory with four providers: repository, queue marker, interaction callback and
 * interaction daemon. The constructor keeps them as given. Each get() call draws one value from
 * every provider, so every call yields a new tracker instance.
 */
package com.torsano.analytics3;

import com.torsano.interaction.InteractionCallback;
import com.torsano.network.InteractionDaemon;
import com.torsano.preferences.Repository;
import com.torsano.support.QueueMarker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Despite the class name, get() builds the DefaultAnalyticsTracker from four providers.
 */
public final class UnfollowDismissCallback implements Factory {
    public final Provider repositoryProvider;
    public final Provider queueMarkerProvider;
    public final Provider interactionCallbackProvider;
    public final Provider interactionDaemonProvider;

    @Override
    public final Object get() {
        // The casts follow the constructor's parameter order, and a provider of the wrong type
        // throws ClassCastException here. Unlike the five-provider logger factories, no AdsKey is
        // passed.
        return new DefaultAnalyticsTracker((Repository) ((Provider) this.repositoryProvider).get(), (QueueMarker) ((Provider) this.queueMarkerProvider).get(), (InteractionCallback) ((Provider) this.interactionCallbackProvider).get(), (InteractionDaemon) ((Provider) this.interactionDaemonProvider).get());
    }

    public UnfollowDismissCallback(Provider repositoryProvider, Provider queueMarkerProvider, Provider interactionCallbackProvider, Provider interactionDaemonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.queueMarkerProvider = queueMarkerProvider;
        this.interactionCallbackProvider = interactionCallbackProvider;
        this.interactionDaemonProvider = interactionDaemonProvider;
    }
}
