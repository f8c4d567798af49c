package com.torsano.domain.settings.entities

import com.torsano.serializers.ClipAdsConfigurationBase
import com.torsano.serializers.StoryAdsConfigurationBase
import kotlinx.serialization.Serializable

/**
 * Holds the ad configuration for stories and for clips in a single configuration object.
 */
@Serializable
data class AdConfiguration(
    val storiesConfig: StoryAdsConfigurationBase? = null,
    val clipsConfig: ClipAdsConfigurationBase? = null,
)
