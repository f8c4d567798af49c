/*
 * Builds a caching data source factory around the injected SimpleCache, with a
 * DefaultHttpDataSource.Factory as its upstream. Both providers are resolved again on every get()
 * call, and Dagger checks the result for null before handing it to the graph.
 */
package com.torsano.datasource

import com.torsano.exoplayer2.upstream.DefaultHttpDataSource
import com.torsano.exoplayer2.upstream.cache.CacheDataSource
import com.torsano.exoplayer2.upstream.cache.SimpleCache
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CacheDataSourceFactory(
    private val cacheProvider: Provider<SimpleCache>,
    private val upstreamFactoryProvider: Provider<DefaultHttpDataSource.Factory>,
) : Factory<CacheDataSource.Factory> {
    override fun get(): CacheDataSource.Factory {
        val videoCache = cacheProvider.get()
        val defaultHttpDataSourceFactory = upstreamFactoryProvider.get()
        // checkNotNullFromProvides throws if the builder chain yields null.
        return Preconditions.checkNotNullFromProvides(
            CacheDataSource.Factory()
                .setCache(videoCache)
                .setUpstreamDataSourceFactory(defaultHttpDataSourceFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        )
    }
}
