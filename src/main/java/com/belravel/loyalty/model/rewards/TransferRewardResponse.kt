package com.belravel.loyalty.model.rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The flags are nullable Booleans, so a key missing from the response stays null, which is
 * distinct from false.
 */
class TransferRewardResponse : Serializable {

    /**
     * Indicates whether or not the request was successful
     */
    @SerializedName("SuccessFlag")
    var success: Boolean? = null
        private set

    /**
     * Indicates whether or not the transfer can be accepted
     */
    @SerializedName("Acceptable")
    var isAcceptable: Boolean? = null
        private set

    /**
     * Indicates whether or not the reward can be transferred
     */
    @SerializedName("Transferable")
    var isTransferable: Boolean? = null
        private set

    /**
     * Indicates whether or not the transfer can be retracted
     */
    @SerializedName("Retractable")
    var isRetractable: Boolean? = null
        private set

    /**
     * Indicates whether or not the transfer can be claimed
     */
    @SerializedName("Claimable")
    var isClaimable: Boolean? = null
        private set

    @SerializedName("TransferDetails")
    var transferDetails: String? = null

    /**
     * The redeemed reward's timestamp
     */
    @SerializedName("Timestamp")
    var redemptionTimestamp: Long? = null

    @SerializedName("TransferUuid")
    var transferId: String? = null
        private set

    /**
     * This stays an empty string when the key is absent, but an explicit JSON null replaces that
     * default.
     */
    @SerializedName("Message")
    val message: String? = ""
}
