/*
 * Dagger factory for ClipActivityLogger. It takes the same five providers as the ad and story
 * logger factories: ads key, repository, queue marker, interaction callback and interaction
 * daemon. The constructor keeps them unchanged. Each get() call pulls one value from every
 * provider and returns a freshly constructed logger.
 */
package com.torsano.analytics3;

import com.torsano.ads.AdsKey;
import com.torsano.interaction.InteractionCallback;
import com.torsano.network.InteractionDaemon;
import com.torsano.preferences.Repository;
import com.torsano.support.QueueMarker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipActivityLoggerFactory implements Factory {
    public final Provider adsKeyProvider;
    public final Provider repositoryProvider;
    public final Provider queueMarkerProvider;
    public final Provider interactionCallbackProvider;
    public final Provider interactionDaemonProvider;

    @Override
    public final Object get() {
        // Arguments are passed in constructor order. A provider that returns an unexpected type
        // throws ClassCastException at this call.
        return new ClipActivityLogger((AdsKey) ((Provider) this.adsKeyProvider).get(), (Repository) ((Provider) this.repositoryProvider).get(), (QueueMarker) ((Provider) this.queueMarkerProvider).get(), (InteractionCallback) ((Provider) this.interactionCallbackProvider).get(), (InteractionDaemon) ((Provider) this.interactionDaemonProvider).get());
    }

    public ClipActivityLoggerFactory(Provider adsKeyProvider, Provider repositoryProvider, Provider queueMarkerProvider, Provider interactionCallbackProvider, Provider interactionDaemonProvider) {
        this.adsKeyProvider = adsKeyProvider;
        this.repositoryProvider = repositoryProvider;
        this.queueMarkerProvider = queueMarkerProvider;
        this.interactionCallbackProvider = interactionCallbackProvider;
        this.interactionDaemonProvider = interactionDaemonProvider;
    }
}
