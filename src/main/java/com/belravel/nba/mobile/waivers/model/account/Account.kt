/*
 * Holds a waiver account record for Gson and Java serialization. The JSON keys differ from the
 * property names, so the SerializedName values, not the names, must match the payload.
 */
package com.belravel.nba.mobile.waivers.model.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Account: Serializable {

    @SerializedName("yinzid")
    private val userId: String? = ""

    @SerializedName("fullName")
    private val name: String? = ""

    /**
     * Only isSigned and subAccountId are var, and only subAccountId has a setter; callers read
     * everything else through getters.
     */
    @SerializedName("isSigned")
    private var isSigned: Boolean = false

    @SerializedName("documentImageURL")
    private val signedDocumentUrl: String = ""

    @SerializedName("waiverDocumentUuid")
    private val waiverId: String = ""

    @SerializedName("type")
    private val type: String = "EVENT WAIVER"

    @SerializedName("signedTimestamp")
    private val signedTimestamp: Long? = 0

    @SerializedName("optinKey")
    private val optInKey: String = ""

    /**
     * Stays "NA" when the payload lacks subaccountUuid, and setSubAccountId can overwrite it,
     * including with null.
     */
    @SerializedName("subaccountUuid")
    private var subAccountId: String? = "NA"

    fun getUserId(): String? {
        return userId
    }

    fun getName(): String? {
        return name
    }

    fun getSignedDocumentUrl(): String? {
        return signedDocumentUrl
    }

    fun isSigned(): Boolean {
        return isSigned
    }

    fun getWaiverId(): String? {
        return waiverId
    }

    fun getType(): String? {
        return type
    }

    fun getSignedTimestamp(): Long? {
        return signedTimestamp
    }

    fun getOptInKey(): String? {
        return optInKey
    }

    fun getSubAccountId(): String? {
        return subAccountId
    }

    fun setSubAccountId(subAccountId: String?) {
        this.subAccountId = subAccountId
    }
}
