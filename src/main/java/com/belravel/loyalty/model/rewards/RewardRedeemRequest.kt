package com.belravel.loyalty.model.rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson writes the SerializedName keys, not the property names; null userInfo and pickupLocation
 * are left out under Gson's default settings.
 */
class RewardRedeemRequest : Serializable {

    /**
     * The reward's ID
     */
    @SerializedName("RewardID")
    var id = ""

     /**
     * The number of rewards the user wants to redeem.
     */
    @SerializedName("Quantity")
    var quantity = 0

    /**
     * The user's contact information
     */
    @SerializedName("ContactInfo")
    var userInfo: UserInfo? = null

    /**
     * The name of the pickup location
     */
    @SerializedName("PickupLocation")
    var pickupLocation: String? = null

}
