/*
 * Error record: Gson fills mError from "UserMessage", and WaiversErrorUtils.parseError then sets
 * mTitle, mMessage and mCode.
 */
package com.belravel.nba.mobile.waivers.model.result

import com.google.gson.annotations.SerializedName

class WaiversAPIError {

    @SerializedName("UserMessage")
    var mError: ErrorResponse? = null
    var mTitle: String? = ""
    var mMessage: String? = ""
    var mCode: Int = 0
}
