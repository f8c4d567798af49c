/*
 * Gson-mapped auction listing that holds the reward list, a sponsor image URL and a refresh
 * interval.
 */
package com.belravel.loyalty.model.auctions

import com.google.gson.annotations.SerializedName
import com.belravel.loyalty.model.rewards.Reward
import java.io.Serializable

class AuctionsResponse: Serializable {
    @SerializedName("Reward")
    val rewards = mutableListOf<Reward>()

    @SerializedName("SponsorImageUrl")
    var sponsorImageUrl: String? = ""

    /**
     * This is a val in Kotlin, so only deserialization gives it a value; otherwise it stays 0.
     */
    @SerializedName("RefreshInterval")
    val refreshInterval: Long? = 0L
}
