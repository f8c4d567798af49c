/*
 * Error title and content read by Gson, nested under UserMessage.
 */
package com.belravel.loyalty.model.result

import com.google.gson.annotations.SerializedName

class ErrorResponse {

    @SerializedName("Title")
    var title = ""

    @SerializedName("Content")
    var message = ""
}
