/*
 * Maps the serialized strings "betweenClips" and "none" to ad strategy enum constants.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ClipAdsStrategyDto {
    /**
     * The wire name comes from SerialName, not the constant's name.
     */
    @SerialName("betweenClips")
    BETWEEN_CLIPS,

    @SerialName("none")
    NONE,
}
