/*
 * Response that Gson fills with one achievement read from the "Achievement" field.
 */
package com.belravel.loyalty.model.achievement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SubmitEarnEventResponse: Serializable {

    @SerializedName("Achievement")
    var achievement = Achievement()
}
