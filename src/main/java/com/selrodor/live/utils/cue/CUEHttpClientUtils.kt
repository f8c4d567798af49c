package com.selrodor.live.utils.cue

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object CUEHttpClientUtils {
    /** A client whose connect, read and write timeouts are each timeoutMs milliseconds. */
    @JvmStatic
    fun createClient(timeoutMs: Long): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        .build()
}
