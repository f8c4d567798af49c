/*
 * Holds the HTTP status, plus a title and message that parseError copies from the nested
 * UserMessage.
 */
package com.belravel.loyalty.model.result

import com.google.gson.annotations.SerializedName

class LoyaltyAPIError {
    var mCode = 0

    @SerializedName("UserMessage")
    var mError: ErrorResponse? = null

    var mTitle: String? = ""

    var mMessage: String? = ""
}
