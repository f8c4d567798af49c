/*
 * Dagger factory that builds a new PlayerController2 on each get from six providers: a Context, an
 * AndroidLogger, a CacheListener, a PriorityTaskManager, a CacheDataSource.Factory and a
 * CoroutineScope. Every provider is read at call time, so whether a dependency is shared is
 * decided by its provider's scoping, not here.
 */
package com.torsano.player;

import android.content.Context;

import com.torsano.cache2.CacheListener;
import com.torsano.exoplayer2.upstream.cache.CacheDataSource;
import com.torsano.exoplayer2.util.PriorityTaskManager;
import com.torsano.logging.AndroidLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerControllerFactory implements Factory {

    public final Provider contextProvider;
    public final Provider loggerProvider;
    public final Provider cacheListenerProvider;
    public final Provider taskManagerProvider;
    public final Provider cacheFactoryProvider;
    public final Provider scopeProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        AndroidLogger logger = (AndroidLogger) this.loggerProvider.get();
        CacheListener cacheListener = (CacheListener) this.cacheListenerProvider.get();
        PriorityTaskManager priorityTaskManager = (PriorityTaskManager) this.taskManagerProvider.get();
        CacheDataSource.Factory factory = (CacheDataSource.Factory) this.cacheFactoryProvider.get();
        CoroutineScope coroutineScope = (CoroutineScope) this.scopeProvider.get();
        // The result is returned as Object to satisfy the raw Factory interface, so callers cast
        // it back.
        return new PlayerController2(context, logger, cacheListener, priorityTaskManager, factory, coroutineScope);
    }

    /**
     * Provider order fixes argument order: context, logger, cache listener, task manager, cache
     * data source factory, then scope. Because the providers are raw, a mismatch only surfaces as
     * a ClassCastException inside get.
     */
    public PlayerControllerFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.contextProvider = provider;
        this.loggerProvider = provider2;
        this.cacheListenerProvider = provider3;
        this.taskManagerProvider = provider4;
        this.cacheFactoryProvider = provider5;
        this.scopeProvider = provider6;
    }
}
