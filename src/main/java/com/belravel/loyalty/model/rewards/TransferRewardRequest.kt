/*
 * Carries the recipient's name and e-mail for a reward transfer, serialized by Gson as
 * RecipientName and RecipientEmail; both start as empty strings.
 */
package com.belravel.loyalty.model.rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TransferRewardRequest : Serializable {

    /**
     * The recipient's name
     */
    @SerializedName("RecipientName")
    var recipientName = ""

    /**
     * The recipient's e-mail
     */
    @SerializedName("RecipientEmail")
    var recipientEmail = ""

}
