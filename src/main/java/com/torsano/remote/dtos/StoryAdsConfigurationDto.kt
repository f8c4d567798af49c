/*
 * Story ad settings; absent keys give strategy NONE, frequency 0 and buffer 0.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
internal data class StoryAdsConfigurationDto(
    val strategy: StoryAdsStrategyDto = StoryAdsStrategyDto.NONE,
    val frequency: Int = 0,
    val buffer: Int = 0,
)
