package com.torsano.domain.settings.entities

import com.torsano.serializers.ClipAdsConfigurationBase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Clip ad configuration for when no ads should be shown.
 */
@Serializable
@SerialName("com.torsano.domain.settings.entities.ClipAdsConfiguration.NoAds")
object NoAds : ClipAdsConfigurationBase()
