/*
 * Dagger factory that builds a VideoPlayerAnalytics from four providers: repository, queue marker,
 * interaction callback and interaction daemon. The constructor stores them. Each get() call reads
 * every provider once and returns a new analytics object, without an AdsKey.
 */
package com.torsano.analytics3;

import com.torsano.interaction.InteractionCallback;
import com.torsano.network.InteractionDaemon;
import com.torsano.preferences.Repository;
import com.torsano.support.QueueMarker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerAnalyticsFactory implements Factory {
    public final Provider repositoryProvider;
    public final Provider queueMarkerProvider;
    public final Provider interactionCallbackProvider;
    public final Provider interactionDaemonProvider;

    @Override
    public final Object get() {
        // Arguments follow the constructor order. A provider yielding an unexpected type fails
        // here with ClassCastException.
        return new VideoPlayerAnalytics((Repository) ((Provider) this.repositoryProvider).get(), (QueueMarker) ((Provider) this.queueMarkerProvider).get(), (InteractionCallback) ((Provider) this.interactionCallbackProvider).get(), (InteractionDaemon) ((Provider) this.interactionDaemonProvider).get());
    }

    public VideoPlayerAnalyticsFactory(Provider repositoryProvider, Provider queueMarkerProvider, Provider interactionCallbackProvider, Provider interactionDaemonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.queueMarkerProvider = queueMarkerProvider;
        this.interactionCallbackProvider = interactionCallbackProvider;
        this.interactionDaemonProvider = interactionDaemonProvider;
    }
}
