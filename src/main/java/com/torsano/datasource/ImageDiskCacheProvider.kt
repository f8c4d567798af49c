/*
 * Builds Coil's disk cache for images in a storyteller_image_cache folder under the app's cache
 * directory.
 */
package com.torsano.datasource

import android.content.Context
import coil.disk.DiskCache
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.io.File
import javax.inject.Provider

internal class ImageDiskCacheProvider(
    private val contextProvider: Provider<Context>
) : Factory<DiskCache> {
    override fun get(): DiskCache {
        val context = contextProvider.get()
        // maxSizePercent(0.02) caps the cache at 2 % of the space available on that directory's
        // file system.
        return Preconditions.checkNotNullFromProvides(
            DiskCache.Builder()
                .directory(File(context.cacheDir, "storyteller_image_cache"))
                .maxSizePercent(0.02)
                .build()
        )
    }
}
