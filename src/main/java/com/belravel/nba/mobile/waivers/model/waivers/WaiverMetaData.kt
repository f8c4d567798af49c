/*
 * Extra waiver data: its own id, an app id, an opt-in id and text, an image URL and a description,
 * each empty when its key is missing.
 */
package com.belravel.nba.mobile.waivers.model.waivers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WaiverMetaData  : Serializable{

    @SerializedName("uuid")
    val id: String = ""

    @SerializedName("appId")
    val appId: String = ""

    @SerializedName("optinUUID")
    val optInId: String = ""

    @SerializedName("optin")
    val optIn: String = ""

    @SerializedName("imageURL")
    val imageUrl: String = ""

    @SerializedName("description")
    val description: String = ""

}
