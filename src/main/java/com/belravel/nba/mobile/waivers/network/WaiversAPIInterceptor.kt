/*
 * Rewrites each outgoing waivers request and retries it at most once on HTTP 401. The request gets
 * JSON headers, the stored waivers ticket when WaiversManager has one, and app_id plus
 * ConnectionFactory's default query parameters. On a 401 it blocks to fetch a fresh ticket, except
 * when the failing call was the ticket endpoint itself. It then closes the first response and
 * resends the same builder carrying the newest ticket.
 */
package com.belravel.nba.mobile.waivers.network

import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.waivers.WaiversManager
import java.util.HashMap
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

private const val TAG = "WaiversAPIInterceptor"

class WaiversAPIInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()

        DLog.v(TAG, "Original Request: $originalRequest")

        // headers() replaces every header of the original request instead of adding to them, so
        // the JSON pair and the ticket below are what the builder carries.
        val requestBuilder = originalRequest.newBuilder()
            .headers(buildHeaders())

        val ticket: String? = WaiversManager.getInstance()?.waiversTicket
        if (!ticket.isNullOrEmpty()) {
            DLog.v(TAG, "Ticket available, added to headers")
            requestBuilder.addHeader("X-BelraVel-Ticket", ticket)
        }

        val url = chain.request().url.newBuilder()
            .addQueryParameter("app_id", Config.APP_ID)

        val modifiedURL = ConnectionFactory.addQueryParameters(url.toString(), ConnectionFactory.DEFAULT_PARAMETERS)

        DLog.v(TAG, "Request Url: $modifiedURL")

        val request = requestBuilder.url(modifiedURL).build()

        DLog.v(TAG, "New Request: $request")

        val response = chain.proceed(request)

        DLog.v(TAG, "Response: $response")

        // Only status 401 leads to a refresh and retry; every other code, other errors included,
        // is returned unchanged.
        if (response.code == 401) {

            DLog.e(TAG, "401 Error")

            // Fetch new Ticket, unless the ticket call itself got the 401
            if (!originalRequest.url.encodedPath.endsWith("/signon/ticket")) {
            // runBlocking holds this OkHttp thread until getWaiversTicket finishes. A failure is
            // only logged, so the retry below still runs with whatever ticket WaiversManager
            // holds.
            runBlocking {
                try {

                    DLog.v(TAG, "Create ticket request")

                    WaiversRequestUtil.getWaiversTicket(BelravelAccountManager.getCachedAccessTicket())

                } catch (e: Exception) {

                    DLog.e(TAG, "Ticket request failed")
                    e.printStackTrace()

                }
            }
            }

            DLog.v(TAG, "Create Next request, close previous response body")
            // The first response is closed to release its connection before the chain proceeds a
            // second time.
            response.close()

            val authHeader = WaiversManager.getInstance()?.waiversTicket
            if (authHeader != null) {
                // Replace any stale ticket from the first attempt
                requestBuilder.header("X-BelraVel-Ticket", authHeader)
                DLog.v(TAG, "Adding authorization header")
            }

            // The retry reuses the rewritten URL and headers from the builder. Its result is
            // returned even if it is another 401, so each call is retried at most once.
            val newRequest = requestBuilder.build()
            DLog.v(TAG, "Request after 401: $newRequest")
            val newResponse = chain.proceed(newRequest)
            DLog.v(TAG, "Response after 401: $newResponse")

            return newResponse
        }

        return response

    }

    private fun buildHeaders() : Headers {

        val headers : MutableMap<String, String> = HashMap()
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"

        return ConnectionFactory.validHeadersFrom(headers)

    }

}
