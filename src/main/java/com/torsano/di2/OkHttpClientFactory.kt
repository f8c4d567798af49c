/*
 * Configures an OkHttpClient from an injected builder with Brotli response decoding, the API
 * header interceptor, a pool that keeps no idle connections, and HTTP/1.1 only.
 */
package com.torsano.di2

import com.torsano.network2.ApiHeaderInterceptor

import dagger.internal.Factory
import dagger.internal.Preconditions

import java.util.concurrent.TimeUnit

import javax.inject.Provider

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.brotli.BrotliInterceptor

internal class OkHttpClientFactory(
    private val builderProvider: Provider<OkHttpClient.Builder>,
    private val interceptorProvider: Provider<ApiHeaderInterceptor>
) : Factory<OkHttpClient> {

    override fun get(): OkHttpClient {
        val builder = builderProvider.get()
        val apiHeaderInterceptor = interceptorProvider.get()
        // The pool allows zero idle connections with a one-nanosecond keep-alive, so a connection
        // is not kept for reuse once its call finishes.
        val connectionPool = ConnectionPool(0, 1L, TimeUnit.NANOSECONDS)

        // Application interceptors run in the order they are added, so BrotliInterceptor sees the
        // request before ApiHeaderInterceptor. Allowing only HTTP/1.1 turns off HTTP/2
        // negotiation.
        return Preconditions.checkNotNullFromProvides(
            builder.addInterceptor(BrotliInterceptor)
                .addInterceptor(apiHeaderInterceptor)
                .connectionPool(connectionPool)
                .protocols(listOf(Protocol.HTTP_1_1))
                .build()
        )
    }
}
