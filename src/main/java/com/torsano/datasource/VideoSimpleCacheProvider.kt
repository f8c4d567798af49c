package com.torsano.datasource

import android.content.Context
import com.torsano.exoplayer2.database.StandaloneDatabaseProvider
import com.torsano.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.torsano.exoplayer2.upstream.cache.SimpleCache
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.io.File
import javax.inject.Provider

/**
 * Provides the [SimpleCache] used for caching video data.
 *
 * The cache is limited to [CACHE_BYTES] (20 MB); the [LeastRecentlyUsedCacheEvictor]
 * evicts the least recently used entries when the limit is exceeded.
 */
internal class VideoSimpleCacheProvider(
    contextProvider: Factory<Context>
) : Factory<SimpleCache> {
    /**
     * Factory extends Provider, so the injected factory is kept as a plain Provider.
     */
    private val contextProvider: Provider<Context> = contextProvider

    /**
     * SimpleCache allows only one live instance per directory, so get() must not run again while
     * an earlier cache for this folder is unreleased.
     */
    override fun get(): SimpleCache {
        val context: Context = contextProvider.get()
        return Preconditions.checkNotNullFromProvides(
            SimpleCache(
                File(context.cacheDir, "storyteller_video_cache"),
                LeastRecentlyUsedCacheEvictor(CACHE_BYTES),
                StandaloneDatabaseProvider(context)
            )
        )
    }

    private companion object {
        /**
         * 20 × 1024 × 1024 = 20,971,520 bytes.
         */
        const val CACHE_BYTES = 20L * 1024L * 1024L
    }
}
