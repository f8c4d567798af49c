/*
 * Signing result as Gson reads it: a timestamp, the signed document's URL, and a confirmation
 * title and message.
 */
package com.belravel.nba.mobile.waivers.model.waivers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SignWaiverResponse : Serializable {
    @SerializedName("timestamp")
    val timestamp: Long? = 0L

    @SerializedName("signedDocumentURL")
    val documentUrl: String = ""

    @SerializedName("confirmationTitle")
    val title: String = ""

    @SerializedName("confirmationMessage")
    val message: String = ""
}
