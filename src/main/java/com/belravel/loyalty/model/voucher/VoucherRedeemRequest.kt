/*
 * Request body for redeeming a voucher: the code is sent under the JSON key Pointcode, and
 * CodeType defaults to keyword unless the caller changes it.
 */
package com.belravel.loyalty.model.voucher

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VoucherRedeemRequest : Serializable {

    /**
     * The voucher's code
     */
    @SerializedName("Pointcode")
    var voucherCode: String = ""

    /**
     * Type of code
     */
    @SerializedName("CodeType")
    var codeType: String? = "keyword"
}
