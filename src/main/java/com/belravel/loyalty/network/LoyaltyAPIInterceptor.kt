package com.belravel.loyalty.network

import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.loyalty.LoyaltyManager
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.util.config.Config

import kotlinx.coroutines.runBlocking

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds JSON headers, the loyalty ticket and app query parameters to every call. On a 401 it
 * refreshes the ticket once and retries once. A second 401 is returned to the caller, so there is
 * no retry loop.
 */
class LoyaltyAPIInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        //Get original request
        val originalReq = chain.request()

        DLog.v("LoyaltyAPIInterceptor","Original Request: $originalReq")

        //Add any header needed
        val requestBuilder = originalReq.newBuilder()
            .headers(buildHeaders())

        //Add Authorization header
        val ticket = LoyaltyManager.getInstance()?.loyaltyTicket
        // A null or empty ticket sends the request without the ticket header.
        if (!ticket.isNullOrEmpty()) {
            DLog.v("LoyaltyAPIInterceptor","Ticket available, added")
            requestBuilder.addHeader("X-BelraVel-Ticket", ticket)
        }

        //url with query params
        val requestUrl = ConnectionFactory.addQueryParameters(
            chain.request().url.newBuilder()
            .addQueryParameter("app_id", Config.APP_ID)
            .toString(), ConnectionFactory.DEFAULT_PARAMETERS)
        DLog.v("LoyaltyAPIInterceptor", "Request Url: $requestUrl")

        //New Request
        requestBuilder.url(requestUrl!!)
        val newReq = requestBuilder.build()
        DLog.v("LoyaltyAPIInterceptor","New Request: $newReq")

        //Response
        var response = chain.proceed(newReq)
        DLog.v("LoyaltyAPIInterceptor","Response: $response")

        //Check if a new ticket is needed, since 401 is returned from the backend
        if (response.code == 401) {
            DLog.e("LoyaltyAPIInterceptor","401 Error")
            // Blocks the OkHttp thread until the refresh finishes. A failed refresh is only
            // logged, and the retry still goes out with whatever ticket is stored. A 401 on the
            // ticket call itself starts no other refresh.
            if (!originalReq.url.encodedPath.endsWith("/ticket")) runBlocking {
                try {
                    DLog.v("LoyaltyAPIInterceptor","Create ticket request")
                    //Creates new ticket and store it
                    LoyaltyRequestUtil.getLoyaltyTicket(BelravelAccountManager.getCachedAccessTicket())
                } catch (error: Exception) {
                    DLog.e("LoyaltyAPIInterceptor","Ticket request failed")
                    error.printStackTrace()
                }
            }

            // The first response must be closed before proceeding again, or its connection is not
            // released.
            DLog.v("LoyaltyAPIInterceptor","Create Next request, close previous response body")
            // Close the previous response to free up resources
            response.close()

            // Retried again with new ticket
            requestBuilder.apply {
                // header() replaces the value set by addHeader above, so the retry carries a
                // single ticket header. If no ticket is stored, the earlier header stays.
                val loyaltyToken = LoyaltyManager.getInstance()?.loyaltyTicket
                loyaltyToken?.let { authToken ->
                    header("X-BelraVel-Ticket", authToken)
                    DLog.v("LoyaltyAPIInterceptor", "Adding authorization header")
                }
            }

            val newTicketReq = requestBuilder.build()
            DLog.v("LoyaltyAPIInterceptor","Request after 401: $newTicketReq")

            //Calls the request with the new ticket
            response = chain.proceed(newTicketReq)
            DLog.v("LoyaltyAPIInterceptor","Response after 401: $response")
        }

        return response
    }

    /**
     * Passed to headers(), which replaces every header of the original request, so headers set on
     * the Retrofit call are dropped.
     */
    private fun buildHeaders(): Headers {
        val headers: MutableMap<String, String> = HashMap()
        // Add default headers
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        return ConnectionFactory.validHeadersFrom(headers)
    }

}
