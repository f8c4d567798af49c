/*
 * Read-only Gson record for a sub-account, where uuid maps to id and createTimestamp to
 * creationTime. Each field keeps its empty or zero initializer when its key is missing.
 */
package com.belravel.nba.mobile.waivers.model.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubAccount: Serializable {

    @SerializedName("uuid")
    val id: String? = ""

    @SerializedName("yinzid")
    val userId: String? = ""

    @SerializedName("firstName")
    val firstName: String? = ""

    @SerializedName("lastName")
    val lastName: String? = ""

    @SerializedName("gender")
    val gender: String? = ""

    @SerializedName("dob")
    val dob: String? = ""

    @SerializedName("createTimestamp")
    val creationTime: Long? = 0
}
