/*
 * Top-level response that wraps the program read from "Program"; the program is null when that
 * field is absent.
 */
package com.belravel.loyalty.model.program

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LoyaltyProgramResponse : Serializable {

    @SerializedName("Program")
    var program: LoyaltyHubProgram? = null
}
