package com.belravel.loyalty.model.rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson model parsed from a reward's ExtraData string: title, description, image URL, pickup
 * locations and claim label. Gson fills the vals by reflection.
 */
class RewardExtraData :  Serializable{

    @SerializedName("Title")
    val title = ""
    @SerializedName("Description")
    val description = ""
    @SerializedName("ImageUrl")
    var imageURL:String? = null
        private set
    @SerializedName("Locations")
    var locations: ArrayList<String>? = null
        private set
    @SerializedName("RewardClaimLabel")
    val claimLabel = ""

}
