/*
 * Turns a failed Retrofit response's error body into a WaiversAPIError through one shared Gson
 * instance, and in both paths returns an error with title, message and HTTP code set.
 */
package com.belravel.nba.mobile.waivers.model.result

import com.google.gson.Gson
import retrofit2.Response

class WaiversErrorUtils {

    companion object {

        private val mGson = Gson()

        @JvmStatic
        fun parseError(response: Response<*>): WaiversAPIError {
            var error = WaiversAPIError()
            // On any failure mCode gets the HTTP status and generic title and message replace the parsed ones.
            try {
                // string() consumes the body, so it can be read only once. A null or empty body
                // makes Gson return null, which fails this non-null assignment and lands in the
                // catch with the fresh instance from above.
                error = mGson.fromJson(response.errorBody()?.string(), WaiversAPIError::class.java)
                // A body without "UserMessage" leaves mError null, so the fallback title is used.
                error.mTitle = error.mError?.title ?: "Error"
                error.mMessage = error.mError?.message ?: "There was a problem while fetching data"
                error.mCode = response.code()
            } catch (e: Exception) {
                e.printStackTrace()
                error.mCode = response.code()
                error.mTitle = "Error"
                error.mMessage = "There was a problem while fetching data"
            }
            return error
        }
    }
}
