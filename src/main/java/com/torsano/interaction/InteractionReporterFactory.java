/*
 * Dagger factory that creates a fresh ActivityReporter on every get call, handing it the
 * InteractionTracker its provider returns at call time.
 */
package com.torsano.interaction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractionReporterFactory implements Factory {

    public final Provider trackerProvider;

    @Override
    public final Object get() {
        InteractionTracker tracker = (InteractionTracker) trackerProvider.get();
        return new ActivityReporter(tracker);
    }

    public InteractionReporterFactory(Provider provider) {
        this.trackerProvider = provider;
    }
}
