// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.serializers

import com.torsano.domain.settings.entities.StoryAdsConfiguration

import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Builds the polymorphic serializer for the StoryAdsConfiguration family by hand and returns it as
 * Any.
 */
internal class StoryAdsConfigurationSerializerProvider() : () -> Any {
    /**
     * The two arrays pair up by position: BetweenStories, an object, gets an ObjectSerializer, and
     * BetweenStoriesAndPages uses its generated serializer. The serial names are written as type
     * discriminators, so changing them breaks decoding of existing data.
     */
    override fun invoke() = SealedClassSerializer<StoryAdsConfigurationBase>(
        serialName = "com.torsano.domain.settings.entities.StoryAdsConfiguration",
        baseClass = StoryAdsConfigurationBase::class,
        subclasses = arrayOf(
            StoryAdsConfiguration.BetweenStories::class,
            StoryAdsConfiguration.BetweenStoriesAndPages::class
        ),
        subclassSerializers = arrayOf(
            ObjectSerializer<StoryAdsConfiguration.BetweenStories>(
                serialName = "com.torsano.domain.settings.entities.StoryAdsConfiguration.BetweenStories",
                objectInstance = StoryAdsConfiguration.BetweenStories
            ),
            StoryAdsConfiguration.BetweenStoriesAndPages.serializer()
        )
    )
}
