/*
 * Holds a user's contact details (name, e-mail, phone, address, and Facebook name and e-mail),
 * each mapped to the JSON key in its @SerializedName.
 */
package com.belravel.loyalty.model.rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserInfo : Serializable {
    /**
     * The user's name
     */
    @SerializedName("PreferredUserName")
    val name: String? = ""

    /**
     * Each property is a nullable val that defaults to an empty string, so Kotlin code cannot
     * reassign it and any other value comes from Gson deserialization.
     */
    @SerializedName("PreferredUserEmail")
    val email: String? = ""

    @SerializedName("PreferredUserPhone")
    val phone: String? = ""

    @SerializedName("PreferredAddress1")
    val address1: String? = ""

    @SerializedName("PreferredCity")
    val city: String? = ""

    @SerializedName("PreferredUserState")
    val state: String? = ""

    @SerializedName("PreferredUserZip")
    val zipCode: String? = ""

    @SerializedName("FacebookUserName")
    val fbName: String? = ""

    @SerializedName("FacebookUserEmail")
    val fbEmail: String? = ""
}
