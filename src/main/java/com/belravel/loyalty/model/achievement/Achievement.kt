/*
 * Gson model of a loyalty achievement: id, point value, required actions, and ExtraData, which
 * arrives as a JSON string and is parsed on demand.
 */
package com.belravel.loyalty.model.achievement

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Achievement : Serializable {
    @SerializedName("AchievementID")
    var id = ""
    @SerializedName("PointValue")
    var points: Long = 0
    @SerializedName("Requirement")
    var requirements: List<Requirement> = emptyList()
    @SerializedName("ExtraData")
    var extraDataJSONString: String? = ""

    /** Parsed from extraDataJSONString by getExtraData. */
    var extraData: AchievementExtraData? = null

    fun getExtraData(jsonString: String?): AchievementExtraData? {
        // Null or empty input keeps the previously parsed extraData, which starts as null.
        if (jsonString.isNullOrEmpty().not()) {
            extraData = Gson().fromJson(jsonString, AchievementExtraData::class.java)
        }
        return extraData
    }
}
