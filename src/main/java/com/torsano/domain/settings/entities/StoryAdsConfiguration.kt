package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

@Serializable
internal sealed class StoryAdsConfiguration {
    @Serializable
    internal object BetweenStories : StoryAdsConfiguration()

    /**
     * Neither field has a default, so input missing either one fails to decode.
     */
    @Serializable
    internal data class BetweenStoriesAndPages(val frequency: Int, val buffer: Int) :
        StoryAdsConfiguration()
}
