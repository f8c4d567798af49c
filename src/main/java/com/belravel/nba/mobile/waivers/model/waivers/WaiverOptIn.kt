/*
 * Opt-in option of a waiver, with id, key, value and a required flag as Gson reads them.
 */
package com.belravel.nba.mobile.waivers.model.waivers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WaiverOptIn : Serializable {

    @SerializedName("uuid")
    val id: String = ""
    @SerializedName("optinKey")
    val key: String = ""
    @SerializedName("optinValue")
    val value: String = ""

    @SerializedName("isRequired")
    var isRequired: Boolean = false
        private set
        
    var isSelected: Boolean = false
}
