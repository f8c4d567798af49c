/*
 * One point history entry mapped by Gson, plus a month/day label built from its post date. The
 * setters are private, so outside code can only read these fields, and Gson fills them by
 * reflection.
 */
package com.belravel.loyalty.model.program

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class PointHistory : Serializable {

    @SerializedName("Description")
    var description: String? = null
        private set

    @SerializedName("ExpirationDate")
    var expirationDate: Long? = null
        private set

    @SerializedName("Title")
    var title: String? = null
        private set

    @SerializedName("Value")
    var points: Long = 0
        private set

    @SerializedName("PostDate")
    var postDate: Long = 0
        private set

    /**
     * Formats postDate as epoch milliseconds in the default time zone. A missing PostDate stays 0
     * and still formats, giving the epoch's day. Any exception returns an empty string.
     */
    fun getFormattedPostDate(): String {
        return try {
            val date = Date(postDate)
            SimpleDateFormat("MM'/'dd").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
