/*
 * Assembles the CacheDataSource.Factory for video. Reads are served from the SimpleCache supplied
 * by videoCacheProvider, and data not in the cache comes through the PriorityDataSource.Factory.
 * Both dependencies are fetched on every get() call, so each call yields a fresh factory.
 */
package com.torsano.datasource

import com.torsano.exoplayer2.upstream.PriorityDataSource
import com.torsano.exoplayer2.upstream.cache.CacheDataSource
import com.torsano.exoplayer2.upstream.cache.SimpleCache
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CacheDataSourceFactoryProvider(
    private val videoCacheProvider: Provider<SimpleCache>,
    private val priorityDataSourceFactoryProvider: Provider<PriorityDataSource.Factory>
) : Factory<CacheDataSource.Factory> {
    override fun get(): CacheDataSource.Factory = Preconditions.checkNotNullFromProvides(
        CacheDataSource.Factory()
            .setCache(videoCacheProvider.get())
            .setUpstreamDataSourceFactory(priorityDataSourceFactoryProvider.get())
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    )
}
