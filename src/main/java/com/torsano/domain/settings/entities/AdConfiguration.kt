package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

/**
 * Holds the ad configuration for stories and for clips in a single configuration object.
 */
@Serializable
data class AdConfiguration(
    val storiesConfig: StoryAdsConfiguration? = null,
    val clipsConfig: ClipAdsConfiguration? = null,
)
