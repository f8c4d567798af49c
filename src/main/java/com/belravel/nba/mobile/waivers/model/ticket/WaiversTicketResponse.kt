/*
 * Ticket as Gson reads it, keeping issue time, expiry time and valid span as raw strings that stay
 * empty when a key is missing.
 */
package com.belravel.nba.mobile.waivers.model.ticket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WaiversTicketResponse : Serializable {

    @SerializedName("Ticket")
    var ticket: String = ""

    @SerializedName("IssueTime")
    var issueTime: String = ""

    @SerializedName("ExpireTime")
    var expireTime: String = ""

    @SerializedName("ValidSpan")
    var validSpan: String = ""

}
