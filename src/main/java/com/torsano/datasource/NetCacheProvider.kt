/*
 * Creates OkHttp's 30 MiB (31,457,280 bytes) response cache in storyteller_net_cache under the
 * app's cache directory.
 */
package com.torsano.datasource

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.io.File
import javax.inject.Provider
import okhttp3.Cache

internal class NetCacheProvider(
    private val contextProvider: Provider<Context>
) : Factory<Cache> {
    override fun get(): Cache {
        val context = contextProvider.get()
        val cacheDir = File(context.cacheDir, "storyteller_net_cache")
        // Wipes any existing directory first, so responses cached by earlier runs or earlier get()
        // calls are discarded.
        if (cacheDir.exists()) cacheDir.deleteRecursively()
        return Preconditions.checkNotNullFromProvides(Cache(cacheDir, 30L * 1024L * 1024L))
    }
}
