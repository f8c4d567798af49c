/*
 * Supplies an OkHttpClient.Builder with 30 s connect and read timeouts, a 15 s write timeout and
 * the injected response cache. Callers call build() themselves, as ImageLoaderProvider does, and
 * may add settings first.
 */
package com.torsano.datasource

import dagger.internal.Factory
import dagger.internal.Preconditions
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.OkHttpClient

internal class OkHttpClientBuilderProvider(
    private val cacheProvider: Provider<Cache>
) : Factory<OkHttpClient.Builder> {
    override fun get(): OkHttpClient.Builder {
        val cache = cacheProvider.get()
        return Preconditions.checkNotNullFromProvides(
            OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .cache(cache)
        )
    }
}
