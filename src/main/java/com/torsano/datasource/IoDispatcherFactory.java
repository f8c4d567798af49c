/*
 * Dagger factory that returns the IO coroutine dispatcher. checkNotNullFromProvides throws if the
 * value is null.
 */
package com.torsano.datasource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcherFactory implements Factory {
    @Override
    public final Object get() {
        return (CoroutineDispatcher) Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
    }
}
