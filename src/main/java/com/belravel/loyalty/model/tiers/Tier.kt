package com.belravel.loyalty.model.tiers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * metaData keeps its empty-list default when the key is absent, but an explicit JSON null leaves
 * it null, so callers must null-check it.
 */
class Tier : Serializable {

    /**
     * Tier ID
     */
    @SerializedName("TierID")
    var id: String = ""

    /**
     * Tier's sequence number
     */
    @SerializedName("SequenceNumber")
    var seqNum: Long = 0L

    /**
     * Tier name
     */
    @SerializedName("Name")
    var name: String = ""

    /**
     * Tier display name
     */
    @SerializedName("DisplayName")
    var displayLabel: String = ""

    /**
     * Indicates whether or not the tier is hidden
     */
    @SerializedName("IsHidden")
    var isHidden: Boolean = false

    /**
     * Tier icon URL
     */
    @SerializedName("BadgeImageUrl")
    var badgeImageURL: String = ""

    /**
     * Tier metadata (info from the tier)
     */
    @SerializedName("MetaData")
    var metaData: List<TierMetaData>? = listOf()

}
