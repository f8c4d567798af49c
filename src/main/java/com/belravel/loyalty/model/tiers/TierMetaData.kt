/*
 * Gson model of one tier metadata entry: its order, label and value, all kept as strings.
 */
package com.belravel.loyalty.model.tiers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TierMetaData : Serializable {
    @SerializedName("Order")
    var order: String? = null
    @SerializedName("Label")
    var label: String? = ""
    @SerializedName("Value")
    var value: String? = ""
}
