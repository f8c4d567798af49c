package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

/**
 * How ads are placed in a clips feed. Serial names as in BetweenClips.kt and NoAds.kt.
 */
@Serializable
sealed class ClipAdsConfiguration {
    @Serializable
    data class BetweenClips(val frequency: Int = 0) : ClipAdsConfiguration()

    @Serializable
    object NoAds : ClipAdsConfiguration()
}
