/*
 * Request body that Gson writes as {"Wadjet": {"Ticket": authToken}}, with the map filled once in
 * init.
 */
package com.belravel.nba.mobile.waivers.model.ticket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WaiversTicketRequest(authToken: String) : Serializable {

    @SerializedName("Wadjet")
    var wadjet: HashMap<String, String> = HashMap()

    init {
        wadjet["Ticket"] = authToken
    }
}
