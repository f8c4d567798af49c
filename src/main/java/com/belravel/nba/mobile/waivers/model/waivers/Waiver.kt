/*
 * Waiver document as Gson reads it: an id, document URLs, a time window, flags for activity,
 * sub-accounts, recurrence and whether it is required or needs a signature, display texts,
 * metadata and an opt-in. Ids, times and flags are vals or have private setters. Only the texts,
 * metadata, original URL and opt-in can be changed from Kotlin after parsing.
 */
package com.belravel.nba.mobile.waivers.model.waivers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Waiver : Serializable {
    @SerializedName("uuid")
    val id: String = ""

    @SerializedName("documentURL")
    val documentUrl: String = ""

    @SerializedName("startTime")
    val startTime: Long? = 0L

    /**
     * Initializers run in the no-arg constructor before Gson sets any field, so startTime is still
     * 0L here. Without an "endTime" key this stays 0L, not the parsed startTime. The same holds
     * for creationTime below.
     */
    @SerializedName("endTime")
    val endTime: Long? = startTime

    @SerializedName("createTimestamp")
    val creationTime: Long? = endTime

    @SerializedName("isActive")
    var isActive: Boolean = false
        /**
         * The private setter only blocks Kotlin callers, because Gson writes the backing field by
         * reflection.
         */
        private set

    @SerializedName("isAvailableForSubaccount")
    var isAvailableForSubAccounts: Boolean = false
        private set

    @SerializedName("isRecurring")
    var isRecurring: Boolean = false
        private set

    @SerializedName("isRequired")
    var isRequired: Boolean = false
        private set

    @SerializedName("isSignatureRequired")
    var isSignatureRequired: Boolean = false
        private set

    @SerializedName("documentTitle")
    var title: String? = ""

    @SerializedName("documentSubtitle")
    var subTitle: String? = ""

    @SerializedName("documentDescription")
    var description: String? = ""

    @SerializedName("documentType")
    var type: String? = ""

    @SerializedName("confirmationTitle")
    var confirmationTitle: String? = ""

    @SerializedName("confirmationMessage")
    var confirmationMessage: String? = ""

    @SerializedName("metadata")
    var metaData: WaiverMetaData? = null


    @SerializedName("originalDocumentURL")
    var originalDocumentUrl: String? = ""

    @SerializedName("optin")
    var optIn: WaiverOptIn? = null

}
