/*
 * A dagger Factory that builds a VideoPreloader from seven providers. Each get call reads every
 * provider once, casts the results to the cache, HTTP, coroutine, logger, priority-manager and
 * Handler2 types, and passes them in constructor order. SdkComponent wraps this factory in
 * DoubleCheck, so it keeps one preloader.
 */
package com.torsano.cache2;

import com.torsano.exoplayer2.upstream.DefaultHttpDataSource;
import com.torsano.exoplayer2.upstream.cache.CacheDataSource;
import com.torsano.exoplayer2.util.PriorityTaskManager;
import com.torsano.content.Handler2;
import com.torsano.logging.AndroidLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DataSourceFactory implements Factory {
    public final Provider cacheFactory;
    public final Provider offlineCacheFactory;
    public final Provider httpFactory;
    public final Provider scope;
    public final Provider settingsProvider;
    public final Provider priorityManager;
    public final Provider repositoryProvider2;

    @Override
    public final Object get() {
        // The casts fix what each provider must yield: settingsProvider must give an AndroidLogger
        // and repositoryProvider2 a Handler2, otherwise get throws ClassCastException.
        return new VideoPreloader((CacheDataSource.Factory)this.cacheFactory.get(), (CacheDataSource.Factory)this.offlineCacheFactory.get(), (DefaultHttpDataSource.Factory)this.httpFactory.get(), (CoroutineScope)this.scope.get(), (AndroidLogger)this.settingsProvider.get(), (PriorityTaskManager)this.priorityManager.get(), (Handler2)this.repositoryProvider2.get());
    }

    /**
     * Arguments are stored by position. cacheFactory and offlineCacheFactory yield the same type,
     * so swapping them still compiles and runs.
     */
    public DataSourceFactory(Provider cacheFactory, Provider offlineCacheFactory, Provider httpFactory, Provider scope, Provider settingsProvider, Provider priorityManager, Provider repositoryProvider2) {
        this.cacheFactory = cacheFactory;
        this.offlineCacheFactory = offlineCacheFactory;
        this.httpFactory = httpFactory;
        this.scope = scope;
        this.settingsProvider = settingsProvider;
        this.priorityManager = priorityManager;
        this.repositoryProvider2 = repositoryProvider2;
    }
}
