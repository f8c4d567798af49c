package com.belravel.loyalty.model.tiers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * tiers defaults to an empty list but becomes null when the response sends an explicit null.
 */
class TierProgression : Serializable {

    /**
     * The progression's ID
     */
    @SerializedName("TierProgressionID")
    var id = ""

    /**
     * The progression's name
     */
    @SerializedName("Name")
    var name = ""

    /**
     * The progression's tiers
     */
    @SerializedName("Tiers")
    var tiers: List<String>? = listOf()

}
