/*
 * Dagger factory that builds a ClipViewTracker from four providers: clip analytics use cases, a
 * clips lookup, an activity tracker base and a player controller. Each get() call fetches one
 * value from every provider and constructs a new tracker.
 */
package com.torsano.analytics3;

import com.torsano.clips.ClipsLookup;
import com.torsano.player.PlayerController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipViewTrackerFactory implements Factory {
    public final Provider clipAnalyticsUseCasesProvider;
    public final Provider clipsLookupProvider;
    public final Provider activityTrackerBaseProvider;
    public final Provider playerControllerProvider;

    @Override
    public final Object get() {
        // The casts follow the constructor's parameter order. A mismatched provider type raises
        // ClassCastException here, not when the factory is wired.
        return new ClipViewTracker((ClipAnalyticsUseCases) ((Provider) this.clipAnalyticsUseCasesProvider).get(), (ClipsLookup) ((Provider) this.clipsLookupProvider).get(), (ActivityTrackerBase) ((Provider) this.activityTrackerBaseProvider).get(), (PlayerController) ((Provider) this.playerControllerProvider).get());
    }

    public ClipViewTrackerFactory(Provider clipAnalyticsUseCasesProvider, Provider clipsLookupProvider, Provider activityTrackerBaseProvider, Provider playerControllerProvider) {
        this.clipAnalyticsUseCasesProvider = clipAnalyticsUseCasesProvider;
        this.clipsLookupProvider = clipsLookupProvider;
        this.activityTrackerBaseProvider = activityTrackerBaseProvider;
        this.playerControllerProvider = playerControllerProvider;
    }
}
