package com.belravel.loyalty.model.ticket

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap

/**
 * Represents the request's body for a loyalty ticket
 */
class LoyaltyTicketRequest (authToken: String) : Serializable {
    /**
     * This serializes as an object keyed "Wadjet" holding one entry, "Ticket" mapped to authToken.
     */
    @SerializedName("Wadjet")
    var wadjet = HashMap<String, String>()

    init {
        wadjet.put("Ticket", authToken)
    }
}
