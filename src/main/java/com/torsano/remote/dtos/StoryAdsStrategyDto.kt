package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Declaration order matters: SettingsDto.toSettings maps the strategy by ordinal.
 */
@Serializable
internal enum class StoryAdsStrategyDto {
    @SerialName("betweenStories")
    BETWEEN_STORIES,
    @SerialName("betweenStoriesAndPages")
    BETWEEN_STORIES_AND_PAGES,
    @SerialName("none")
    NONE,
}
