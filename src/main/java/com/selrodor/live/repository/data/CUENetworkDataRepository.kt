/*
 * Downloads the raw CUE JSON for an API key over OkHttp, bypassing caches, and returns the body as
 * a string, or null on failure.
 */
package com.selrodor.live.repository.data

import android.content.Context
import com.selrodor.live.R
import com.selrodor.live.test.OpenForTesting
import com.selrodor.live.utils.IoUtils
import com.selrodor.live.utils.cue.CUEHttpClientUtils
import com.selrodor.live.utils.cue.CUELogger
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

@OpenForTesting
internal class CUENetworkDataRepository(private val context: Context) {
    private val TAG = "CUENetworkDataRepository"
    private val HTTP_REQUEST_TIMEOUT: Long = 60000

    fun fetch(apiKey: String): String? {
        val url = buildDataUrl(context, apiKey)
        val client: OkHttpClient = CUEHttpClientUtils.createClient(HTTP_REQUEST_TIMEOUT)
        val request = Request.Builder()
                .addHeader("Accept-Encoding:", "gzip")
                .addHeader("Cache-Control", "no-cache")
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(url)
                .build()

        try {
            // use closes the response on every path, including the early return.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    return response.body?.byteStream()?.let {
                        IoUtils.read(it)
                    }
                }
            }
        } catch (exception: IOException) {
            // Only IOException is caught, and other exceptions reach the caller.
            CUELogger.w(TAG, "Fail to download data: ${exception.message}", exception)
        }
        return null
    }


    companion object {
        fun buildDataUrl(context: Context, apiKey: String): String {
            // A system property, when set, overrides the template from resources.
            val template = System.getProperty("cue.endpoint.url.template") ?: context.getString(R.string.cue_endpoint_url_template)
            // The API key fills the template's format specifier, so the template must hold one
            // matching a single string argument.
            return String.format(template, apiKey)
        }
    }
}
