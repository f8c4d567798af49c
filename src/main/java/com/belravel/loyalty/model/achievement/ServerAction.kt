/*
 * Gson-mapped holder for one server action name, read from the "Name" field.
 */
package com.belravel.loyalty.model.achievement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ServerAction : Serializable {

    @SerializedName("Name")
    var requirementAction: String = ""
}
