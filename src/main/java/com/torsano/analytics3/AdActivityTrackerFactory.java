/*
 * Dagger factory that builds an AdActivityTracker from five providers: ads key, repository, queue
 * marker, interaction callback and interaction daemon. The constructor only stores the providers.
 * Every get() call asks each provider for one value and builds a new tracker from them, so any
 * sharing between trackers depends on the providers and not on this class.
 */
package com.torsano.analytics3;

import com.torsano.ads.AdsKey;
import com.torsano.interaction.InteractionCallback;
import com.torsano.network.InteractionDaemon;
import com.torsano.preferences.Repository;
import com.torsano.support.QueueMarker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdActivityTrackerFactory implements Factory {
    public final Provider adsKeyProvider;
    public final Provider repositoryProvider;
    public final Provider queueMarkerProvider;
    public final Provider interactionCallbackProvider;
    public final Provider interactionDaemonProvider;

    @Override
    public final Object get() {
        // The casts follow the AdActivityTracker constructor's parameter order. A provider that
        // yields the wrong type fails here with ClassCastException, when get() runs, not when the
        // factory is wired.
        return new AdActivityTracker((AdsKey) ((Provider) this.adsKeyProvider).get(), (Repository) ((Provider) this.repositoryProvider).get(), (QueueMarker) ((Provider) this.queueMarkerProvider).get(), (InteractionCallback) ((Provider) this.interactionCallbackProvider).get(), (InteractionDaemon) ((Provider) this.interactionDaemonProvider).get());
    }

    public AdActivityTrackerFactory(Provider adsKeyProvider, Provider repositoryProvider, Provider queueMarkerProvider, Provider interactionCallbackProvider, Provider interactionDaemonProvider) {
        this.adsKeyProvider = adsKeyProvider;
        this.repositoryProvider = repositoryProvider;
        this.queueMarkerProvider = queueMarkerProvider;
        this.interactionCallbackProvider = interactionCallbackProvider;
        this.interactionDaemonProvider = interactionDaemonProvider;
    }
}
