/*
 * Gson model of one catalogue reward. It covers pricing by points or currency, bidding, the
 * availability window and tiers, and display text. ExtraData arrives as a JSON string, which
 * getExtraData parses on demand into RewardExtraData. The type and headerTitle fields have no
 * @SerializedName. A list can mark an instance as a HEADER, SUB_HEADER or ITEM row through
 * setRewardType and setRewardSubHeader.
 */
package com.belravel.loyalty.model.rewards

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Reward : Serializable {

    /**
     * These row-type and payment-method values are per-instance fields rather than companion
     * constants, so each Reward carries its own copy.
     */
    val HEADER = "HEADER"
    val SUB_HEADER = "SUB_HEADER"
    val ITEM = "ITEM"

    val POINT_PAYMENT_METHOD = "POINT"
    val CURRENCY_PAYMENT_METHOD = "CURRENCY"

    @SerializedName("MaxRedemptionsPerUser")
    var maxRedemptionPerUser: Long? = 0
    @SerializedName("AppID")
    var appID = ""
    @SerializedName("Description")
    var description = ""
    @SerializedName("LastUpdateTime")
    var lastUpdatedTime: Long = 0
    @SerializedName("CurrencyCode")
    var currencyCode: String? = "USD"
    @SerializedName("Price")
    var price: Double = 0.toDouble()
    @SerializedName("MinimumBid")
    var minimumBid: Long? = 0
    @SerializedName("PaymentMethod")
    var paymentMethod: String? = POINT_PAYMENT_METHOD
    @SerializedName("ItemsRemaining")
    var itemsRemaining: Long = 0
    @SerializedName("UserInstructions")
    var instructions = ""
    @SerializedName("RewardID")
    var id = ""
    @SerializedName("EndTime")
    var endTime: Long = 0
    @SerializedName("PointValue")
    var points: Long = 0
    @SerializedName("IsExclusive")
    var isExclusive: Boolean = false
    @SerializedName("EventTitle")
    var eventTitle: String? = ""
    @SerializedName("ExtraData")
    var extraDataJSONString: String? = ""

    var extraData: RewardExtraData? = null

    @SerializedName("RedemptionAutoNotify")
    var redemptionDefaultEmail = ""
    @SerializedName("AvailableAtTiers")
    var availableTiers: List<String>? = emptyList()
    @SerializedName("Category")
    var category: String? = ""
    @SerializedName("StartingBid")
    var startingBid: Long? = 0
    @SerializedName("Activated")
    var isActive: Boolean = false
    @SerializedName("LastRedemptionTimestamp")
    var lastRedemptionTimestamp: Long? = null
        private set
    @SerializedName("Featured")
    var isFeatured: Boolean = false
    @SerializedName("EventDate")
    var eventDate: Long? = null
    @SerializedName("Name")
    var name = ""
    @SerializedName("MaxRedemptionsPerTransaction")
    var maxRedemptionPerTrans: Long? = 0
    @SerializedName("MessageDetails")
    var messageDetail: String? = null
        private set
    @SerializedName("CurrentUserBid")
    var currentUserBid: Long? = 0
    @SerializedName("CurrentBid")
    var currentBid: Long? = 0
    @SerializedName("Redeemable")
    var redeemable: Boolean? = null
        private set
    @SerializedName("BidIncrement")
    var bidIncrement: Long? = 0
    @SerializedName("RedemptionMethod")
    var redemptionMethod: String? = null
    @SerializedName("ButtonTitle")
    var buttonLabel: String? = ""
    @SerializedName("StartTime")
    var startTime: Long = 0
    @SerializedName("TimeLeft")
    var timeLeft: Long? = 0

    /**
     * This field is not mapped from a named key. It starts as an ITEM row until setRewardType
     * changes it.
     */
    var type: String? = ITEM
    var headerTitle: String? = ""


    /**
     * Pass extraDataJSONString. A non-empty string is parsed and cached in extraData. Null or
     * empty input leaves extraData unchanged and returns its previous value, which is null at
     * first. Malformed JSON makes Gson throw.
     */
    fun getExtraData(jsonString: String?): RewardExtraData? {
        if (jsonString.isNullOrEmpty().not()) {
            val gson = Gson()
            extraData = gson.fromJson(jsonString, RewardExtraData::class.java)
        }
        return extraData
    }

    fun setRewardType(type: String?) {
        this.type = type
    }

    fun setRewardSubHeader(title: String?) {
        this.headerTitle = title
    }

}
