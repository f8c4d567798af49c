/*
 * Wrapper whose payload sits under "waiverUserResponse" and stays null when that key is missing.
 */
package com.belravel.nba.mobile.waivers.model.waivers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WaiverResponse : Serializable {

    @SerializedName("waiverUserResponse")
    var waiverResponse: WaiverUserResponse? = null
}
