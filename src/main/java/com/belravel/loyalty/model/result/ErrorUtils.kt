package com.belravel.loyalty.model.result

import com.google.gson.Gson
import retrofit2.Response

/**
 * Turns a failed Retrofit response into a LoyaltyAPIError that UI code can show.
 */
class ErrorUtils {

    companion object {

        private val mGson: Gson = Gson()

        @JvmStatic
        fun parseError(response: Response<*>): LoyaltyAPIError {

            var e: LoyaltyAPIError = LoyaltyAPIError()

            // If anything here throws, e is still the fresh default instance. It gets the HTTP
            // status and the generic title and message below.
            try {
                e = mGson.fromJson(response.errorBody()?.string(), LoyaltyAPIError::class.java)
                e.mTitle = e.mError?.title
                e.mMessage = e.mError?.message
                // The HTTP status is recorded whether or not parsing succeeds.
                e.mCode = response.code()
            } catch (e1: Exception) {
                e1.printStackTrace()
                e.mCode = response.code()
                e.mTitle = "Error"
                e.mMessage = "There was a problem while fetching data"
            }
            return e
        }
    }
}
