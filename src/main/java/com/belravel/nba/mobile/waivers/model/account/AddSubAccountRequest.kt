/*
 * Gson-annotated request body with four mutable string fields for a new sub-account, each empty
 * until assigned.
 */
package com.belravel.nba.mobile.waivers.model.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddSubAccountRequest: Serializable {

    @SerializedName("firstName")
    var firstName: String = ""

    @SerializedName("lastName")
    var lastName: String = ""

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("dob")
    var dob: String = ""
}
