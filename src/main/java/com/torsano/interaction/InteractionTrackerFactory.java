/*
 * Returns a new InteractionTracker with empty deques on every get.
 */
package com.torsano.interaction;

import dagger.internal.Factory;

public final class InteractionTrackerFactory implements Factory {

    @Override
    public final Object get() {
        return new InteractionTracker();
    }
}
