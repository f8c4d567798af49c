/*
 * One achievement history entry deserialized by Gson, with a title, a description, the points
 * earned and a timestamp. It also builds a month/day label from that timestamp.
 */
package com.belravel.loyalty.model.history

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class AchievementHistory : Serializable {

    @SerializedName("Title")
    val title: String = ""

    @SerializedName("Description")
    val description: String = ""

    @SerializedName("PointValue")
    var pointsEarned: Long = 0L
        private set

    @SerializedName("Timestamp")
    var timestamp: Long = 0L
        private set

    /**
     * Reads timestamp as epoch milliseconds in the default time zone and gives two-digit month, a
     * literal slash, then two-digit day. Any exception while formatting returns an empty string.
     */
    fun getHistoryFormattedDate(): String {
        return try {
            val date = Date(timestamp)
            SimpleDateFormat("MM'/'dd").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
