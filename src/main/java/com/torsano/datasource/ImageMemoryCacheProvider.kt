/*
 * Builds Coil's in-memory image cache for the injected Context, sized as a fraction of available
 * memory; each get() call returns a new cache.
 */
package com.torsano.datasource

import android.content.Context
import coil.memory.MemoryCache
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ImageMemoryCacheProvider(
    private val contextProvider: Provider<Context>
) : Factory<MemoryCache> {
    override fun get(): MemoryCache = Preconditions.checkNotNullFromProvides(
        MemoryCache.Builder(contextProvider.get())
            .maxSizePercent(0.25)   // 25 % of available memory
            .build()
    )
}
