package com.belravel.loyalty.model.ticket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents the server's response containing a loyalty ticket
 */
class LoyaltyTicketResponse : Serializable {

    /**
     * When the ticket expires
     */
    @SerializedName("ExpireTime")
    var expireTime: Long = 0L

    /**
     * When the ticket was issued
     */
    @SerializedName("IssueTime")
    var issueTime: Long = 0L

    /**
     * How long the ticket is valid
     */
    @SerializedName("ValidSpan")
    var validSpan: Long = 0L

    /**
     * The actual ticket
     */
    @SerializedName("Ticket")
    var ticket = ""

}
