package com.torsano.domain.settings.entities

import com.torsano.serializers.ClipAdsConfigurationBase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Clip ad configuration for showing ads between clips.
 * [frequency] is an [Int] telling how often an ad is shown.
 */
@Serializable
@SerialName("com.torsano.domain.settings.entities.ClipAdsConfiguration.BetweenClips")
data class BetweenClips(
    val frequency: Int = 0,
) : ClipAdsConfigurationBase()
