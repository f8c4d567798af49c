/*
 * OkHttp interceptor that tags requests to the configured API host with client identification and
 * passes all other traffic through with the system User-Agent. On the first call it reads the API
 * key from shared preferences and caches it in apiKey. For API-host requests, the existing query
 * parameters are merged with the defaults, stripped from the URL and re-added in sorted order, and
 * a vendor User-Agent is set. Any exception thrown while proceeding is turned into a synthetic 408
 * response, so the exception never reaches callers.
 */
package com.torsano.network2

import android.os.Build
import com.torsano.datasource.API_URL_PROPERTY
import com.torsano.logging.AndroidLogger
import com.torsano.logging.e
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Repository
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.HttpURLConnection

/**
 * Intercepts all network requests for Storyteller
 * and adds headers for identification.
 */
internal class ApiHeaderInterceptor(
    private val preferenceService: Repository,
    private val loggingService: AndroidLogger
) : Interceptor {
    /**
     * Cached key. After the first read it holds "" rather than null when no key is stored, so
     * preferences are not read again unless this field is reset to null.
     */
    var apiKey: String? = null

    /**
     * The host that RetrofitProvider builds the base URL on.
     */
    private val apiHost = System.getProperty(API_URL_PROPERTY)?.toHttpUrlOrNull()?.host ?: "api.platform.example"

    companion object {
        /**
         * Builds a failure response with code 408, an empty body and a message holding the
         * exception class and message.
         */
        private fun buildErrorResponse(request: Request, e: Exception) = Response.Builder()
            .message(
                "${e.javaClass.name} msg=${e.message}"
            )
            .protocol(Protocol.HTTP_2)
            .request(request)
            .body("".toResponseBody("".toMediaTypeOrNull()))
            .code(HttpURLConnection.HTTP_CLIENT_TIMEOUT)
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val localPrefService = preferenceService

        if (apiKey == null) {
            // Requires the Repository to actually be a PreferenceService. A missing key is stored
            // as "".
            apiKey = (localPrefService as PreferenceService).sharedPreferences
                .getString("StorytellerPrefs.PREFS_KEY_API_KEY", "") ?: ""
        }

        val originalRequest = chain.request()
        val defaultParams: MutableMap<String, List<String>> = LinkedHashMap()
        // Collects existing parameters with their values sorted. A parameter with no value gets an
        // empty list, so it is dropped from a rebuilt URL.
        for (queryParamName in originalRequest.url.queryParameterNames) {
            defaultParams[queryParamName] = originalRequest.url
                .queryParameterValues(queryParamName)
                .filterNotNull()
                .sorted()
        }
        // This is a substring match, so any host containing apiHost is treated as the API.
        val request: Request.Builder = if (originalRequest.url.host.contains(apiHost)) {
            val urlBuilder = originalRequest.url.newBuilder()

            if (apiKey == null || apiKey?.isBlank() == true) {
                // The request still goes out, just without the key parameter.
                loggingService.e(msg = "API KEY is empty")
            }

            // Defaults overwrite any same-named parameter already in the URL.
            defaultParams["ClientPlatform"] = listOf("Android")
            defaultParams["ClientVersion"] = listOf("10.3.0")
            if(apiKey?.isNotBlank() == true){
                defaultParams["x-storyteller-api-key"] = listOf(apiKey!!)
            }
            // Clearing the Url Params and set it again (effectively plus replaces from defaults)
            for (queryParamName in defaultParams.keys) {
                urlBuilder.removeAllQueryParameters(queryParamName)
            }
            // Keys are sorted by natural String order, so "?b=2&a=1" becomes
            // "?ClientPlatform=Android&ClientVersion=10.3.0&a=1&b=2&x-storyteller-api-key=K".
            for ((key, value) in defaultParams.toSortedMap()) {
                for (valueSingle in value) {
                    urlBuilder.addQueryParameter(key, valueSingle)
                }
            }

            originalRequest.newBuilder()
                .url(urlBuilder.build())
                .header(
                    "User-Agent",
                    "Vendor-SDK-Android/10.3.0 (Android version: ${Build.VERSION.SDK_INT})"
                )
        } else {
            originalRequest.newBuilder().header(
                "User-Agent",
                System.getProperty("http.agent") ?: ""
            )
        }

        var response: Response
        try {
            response = chain.proceed(request.build())
        } catch (e: Exception) {

            // The synthetic response is attached to the unmodified request, not the rewritten one.
            response = buildErrorResponse(originalRequest, e)
        }

        return response
    }
}
