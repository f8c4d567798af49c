/*
 * Dagger factory that creates a new PriorityTaskManager on every get(), so nothing is shared
 * unless a caller caches it.
 */
package com.torsano.datasource;

import com.torsano.exoplayer2.util.PriorityTaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PriorityTaskManagerFactory implements Factory {
    @Override
    public final Object get() {
        return (PriorityTaskManager) Preconditions.checkNotNullFromProvides(new PriorityTaskManager());
    }
}
