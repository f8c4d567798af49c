package com.belravel.loyalty.model.rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RewardRedeemResponse : Serializable {

    /**
     * Indicates whether or not the reward was redeemed
     */
    @SerializedName("Redeemed")
    var isRedeemed: Boolean = false
        /**
         * The private setter stops app code from changing this, while Gson still fills the field
         * by reflection.
         */
        private set

    @SerializedName("RewardRedemption")
    var redeemedReward: RedeemedReward? = null
        private set

    @SerializedName("Reward")
    var reward: Reward? = null
        private set

    /**
     * An optional server message
     */
    @SerializedName("Message")
    val message: String? = ""
}
