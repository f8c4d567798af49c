/*
 * Gson model of one redeemed reward: quantity, pickup and transfer details, timestamp and the
 * Reward itself, plus server flags for what the user may do next. It is Serializable, as is the
 * nested Reward, so a whole instance can be passed through Java serialization.
 */
package com.belravel.loyalty.model.rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RedeemedReward : Serializable {

    @SerializedName("Quantity")
    var quantity: Int = 1
    @SerializedName("PickupLocation")
    var pickupLocation: String? = null
    @SerializedName("TransferDetails")
    var transferDetails: String? = null
    @SerializedName("Timestamp")
    var redemptionTimestamp: Long? = null
    @SerializedName("TransferUuid")
    var transferID: String? = null
    /**
     * The setter is private, so only Gson's reflection fills this field.
     */
    @SerializedName("Reward")
    var reward: Reward? = null
        private set
    @SerializedName("Message")
    var message = ""
    @SerializedName("Claimable")
    var isClaimable: Boolean? = null
    @SerializedName("Transferable")
    var isTransferable: Boolean? = null
    @SerializedName("Retractable")
    var isRetractable: Boolean? = null
    @SerializedName("Redeemed")
    var isRedeemed: Boolean? = null
        private set
    @SerializedName("Acceptable")
    var isAcceptable: Boolean? = null

}
