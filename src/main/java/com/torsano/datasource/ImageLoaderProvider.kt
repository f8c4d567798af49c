/*
 * Builds the Coil ImageLoader from the injected memory cache, the injected disk cache and an
 * OkHttp client built once from the supplied builder, so image requests share that client's
 * timeouts and network cache.
 */
package com.torsano.datasource

import android.content.Context
import android.graphics.Bitmap
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient

internal class ImageLoaderProvider(
    private val contextProvider: Provider<Context>,
    private val okHttpClientBuilderProvider: Provider<OkHttpClient.Builder>,
    private val memoryCacheProvider: Provider<MemoryCache>,
    private val diskCacheProvider: Provider<DiskCache>
) : Factory<ImageLoader> {
    override fun get(): ImageLoader {
        val context = contextProvider.get()
        val okHttpClientBuilder = okHttpClientBuilderProvider.get()
        val memoryCache = memoryCacheProvider.get()
        val diskCache = diskCacheProvider.get()
        // Built outside the lambdas so that the loader's okHttpClient factory returns this one
        // instance rather than building a client on each call.
        val okHttpClient = okHttpClientBuilder.build()
        // Hardware bitmaps are off and RGB_565 is used at 2 bytes per pixel, so a 1000×1000 image
        // takes 2 MB instead of 4 MB in ARGB_8888.
        return Preconditions.checkNotNullFromProvides(
            ImageLoader.Builder(context)
                .memoryCache { memoryCache }
                .diskCache { diskCache }
                .allowHardware(false)
                .allowRgb565(true)
                .okHttpClient { okHttpClient }
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()
        )
    }
}
