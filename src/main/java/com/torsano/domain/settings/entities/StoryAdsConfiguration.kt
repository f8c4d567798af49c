/*
 * Sealed serializable choice of story ad placement: a settings-free object, or a variant carrying
 * integer frequency and buffer values.
 */
package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

@Serializable
sealed class StoryAdsConfiguration {
    @Serializable
    object BetweenStories : StoryAdsConfiguration()

    @Serializable
    data class BetweenStoriesAndPages(val frequency: Int, val buffer: Int) :
        StoryAdsConfiguration()
}
