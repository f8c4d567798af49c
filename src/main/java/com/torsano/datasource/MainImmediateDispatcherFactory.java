/*
 * Dagger factory that returns the immediate variant of the main coroutine dispatcher.
 * checkNotNullFromProvides throws if the result is null.
 */
package com.torsano.datasource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class MainImmediateDispatcherFactory implements Factory {
    @Override
    public final Object get() {
        return (CoroutineDispatcher) Preconditions.checkNotNullFromProvides(Dispatchers.getMain().getImmediate());
    }
}
