/*
 * Optional story and clip ad settings; a section missing from the JSON decodes as null.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
internal data class AdConfigurationDto(
    val stories: StoryAdsConfigurationDto? = null,
    val clips: ClipAdsConfigurationDto? = null,
)
