/*
 * Dagger factory that returns the process-wide LifecycleOwner from ProcessLifecycleOwner. A null
 * result throws in checkNotNullFromProvides.
 */
package com.torsano.datasource;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcessLifecycleOwnerFactory implements Factory {
    @Override
    public final Object get() {
        return (LifecycleOwner) Preconditions.checkNotNullFromProvides(ProcessLifecycleOwner.Companion.get());
    }
}
