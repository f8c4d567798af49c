/*
 * Holds the title and message Gson reads from an error body's "Title" and "Content" keys.
 */
package com.belravel.nba.mobile.waivers.model.result

import com.google.gson.annotations.SerializedName

class ErrorResponse {

    @SerializedName("Title")
    var title: String = ""

    @SerializedName("Content")
    var message: String = ""
}
