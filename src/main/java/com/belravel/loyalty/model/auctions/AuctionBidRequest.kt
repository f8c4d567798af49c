/*
 * Bid request body that names a reward, a bid amount and a quantity, all serialized by Gson.
 */
package com.belravel.loyalty.model.auctions

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AuctionBidRequest : Serializable {
    @SerializedName("RewardID")
    var id: String = ""

    @SerializedName("Bid")
    var bidAmount: Long = 0L

    @SerializedName("Quantity")
    var quantity: Int = 0
}
