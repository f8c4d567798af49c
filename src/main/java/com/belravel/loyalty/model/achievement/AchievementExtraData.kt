/*
 * Gson model of the fields parsed from an achievement's ExtraData string: the texts, image and
 * logo URLs and click link shown for it.
 */
package com.belravel.loyalty.model.achievement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AchievementExtraData : Serializable {
    @SerializedName("Title")
    var title: String? = ""
    @SerializedName("Description")
    var description: String? = ""
    @SerializedName("ImageUrl")
    var imageUrl: String? = ""
    @SerializedName("LogoUrl")
    var logoUrl: String? = ""
    @SerializedName("ClickUrl")
    var clickURL: String? = ""
}
