package com.belravel.loyalty.model.voucher

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class VoucherHistory : Serializable {

    /**
     * The title of the history item
     */
    @SerializedName("Title")
    val title: String? = ""

    /**
     * The point code
     */
    @SerializedName("PointCode")
    val pointCode: String? = ""

    /**
     * The amount of points received
     */
    @SerializedName("PointValue")
    var pointsEarned = 0L
        private set

    /**
     * The date the points were received
     */
    @SerializedName("Timestamp")
    var timestamp = 0L
        private set

    /**
     * Returns the history's formatted timestamp (MM/dd)
     * Example: 03/15
     */
    fun getHistoryFormattedDate(): String {
        return try {
            // Date takes epoch milliseconds; the default 0 gives 01/01 in UTC but 12/31 in zones
            // behind it.
            val date = Date(timestamp)
            // The date is formatted in the device's default time zone and locale.
            SimpleDateFormat("MM'/'dd").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
