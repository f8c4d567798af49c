// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.serializers

import com.torsano.domain.settings.entities.StoryAdsConfiguration

import kotlinx.serialization.internal.ObjectSerializer

/**
 * Provides a standalone serializer for the BetweenStories singleton, matching the entry inside
 * StoryAdsConfigurationSerializerProvider.
 */
internal class StoryAdsBetweenStoriesSerializerProvider : () -> Any {
    /**
     * Decoding returns the existing BetweenStories instance rather than a new object, and the
     * serial name must match the sealed serializer's.
     */
    override fun invoke(): Any =
        ObjectSerializer<StoryAdsConfiguration.BetweenStories>(
            serialName = "com.torsano.domain.settings.entities.StoryAdsConfiguration.BetweenStories",
            objectInstance = StoryAdsConfiguration.BetweenStories
        )
}
