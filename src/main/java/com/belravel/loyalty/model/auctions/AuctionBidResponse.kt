/*
 * Gson-mapped result of an auction bid: a message, a redeemed flag and the reward, which may be
 * absent.
 */
package com.belravel.loyalty.model.auctions

import com.google.gson.annotations.SerializedName
import com.belravel.loyalty.model.rewards.Reward
import java.io.Serializable

class AuctionBidResponse: Serializable {

    @SerializedName("Message")
    var message: String = ""

    @SerializedName("Redeemed")
    var redeemed: Boolean = false

    /**
     * Stays null when the JSON carries no Reward value.
     */
    @SerializedName("Reward")
    var reward: Reward? = null
}
