/*
 * Request body that Gson serializes as a list of requirement action segments under "Segment".
 */
package com.belravel.loyalty.model.achievement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SubmitEarnEventRequest: Serializable {

    @SerializedName("Segment")
    var logSegments = mutableListOf<RequirementActionSegment>()
}
