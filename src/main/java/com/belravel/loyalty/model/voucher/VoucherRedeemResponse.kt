package com.belravel.loyalty.model.voucher

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VoucherRedeemResponse : Serializable {

    /**
     * Indicates whether or not the request was successful
     */
    @SerializedName("SuccessFlag")
    var isSuccessful = false
        /**
         * A missing SuccessFlag leaves this false, so an absent flag reads the same as a failure.
         */
        private set

    /**
     * The voucher's point value
     */
    @SerializedName("PointValue")
    var points: Long = 0L
        private set

    /**
     * An optional server message
     */
    @SerializedName("Message")
    val message: String? = ""
}
