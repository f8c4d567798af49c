/*
 * One loyalty transaction deserialized by Gson, paid either in points or in currency, with
 * nullable display fields and a month/day label built from its timestamp. The transient fields
 * mark whether an instance is a list header or an item row, and both Java serialization and Gson
 * skip them by default.
 */
package com.belravel.loyalty.model.history

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

class LoyaltyTransaction : Serializable {

    val POINT_PAYMENT_METHOD: String = "POINT"
    val CURRENCY_PAYMENT_METHOD: String = "CURRENCY"

    @SerializedName("id")
    var id = ""
    
    @SerializedName("RewardId")
    var rewardId = ""
    
    /**
     * Defaults to POINT_PAYMENT_METHOD when the JSON omits this field. Property initializers run
     * in declaration order, so that constant must stay declared above this line.
     */
    @SerializedName("PaymentMethod")
    var paymentMethod: String? = POINT_PAYMENT_METHOD
    
    @SerializedName("Title")
    var title: String? = null
    
    @SerializedName("Description")
    var description: String? = null
    
    @SerializedName("Details")
    var details: String? = null

    @SerializedName("PointValue")
    var points: Long? = null

    @SerializedName("Price")
    var price: BigDecimal? = null
    
    @SerializedName("Timestamp")
    var timestamp: Long? = null

    @Transient
    var HEADER = "HEADER"
    @Transient
    var ITEM = "ITEM"
    /**
     * Starts as an item row. It reads ITEM, which must stay declared above it for the same
     * initialization-order reason.
     */
    @Transient
    var itemType = ITEM
    @Transient
    var headerTitle: String? = ""

    /**
     * Returns an empty string when timestamp is null or when formatting throws. Otherwise it
     * formats epoch milliseconds as month/day in the default time zone.
     */
    fun getHistoryFormattedDate(): String {
        try {
            timestamp?.let {
                val date = Date(it)
                return SimpleDateFormat("MM'/'dd").format(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


}
