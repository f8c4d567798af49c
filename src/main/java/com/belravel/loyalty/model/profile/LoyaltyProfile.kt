/*
 * One segment, key and value profile entry mapped by Gson; each field is an empty string when the
 * JSON omits it.
 */
package com.belravel.loyalty.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LoyaltyProfile : Serializable {

    @SerializedName("Segment")
    var segment: String = ""

    @SerializedName("Key")
    var key: String = ""

    @SerializedName("Value")
    var value: String = ""
}
