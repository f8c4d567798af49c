/*
 * Returns a new TrackerImpl on each get(), so this factory never shares trackers.
 */
package com.torsano.content;

import dagger.internal.Factory;

public final class TrackerFactory implements Factory<Tracker> {

    @Override
    public final Tracker get() {
        return new TrackerImpl();
    }

}
