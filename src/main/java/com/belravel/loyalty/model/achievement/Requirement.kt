package com.belravel.loyalty.model.achievement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One action an achievement asks for; its name is the earn event the app reports. */
class Requirement : Serializable {
    @SerializedName("ActionName")
    var actionName: String = ""
}
