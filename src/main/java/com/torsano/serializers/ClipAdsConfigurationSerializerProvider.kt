// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.serializers

import com.torsano.domain.settings.entities.ClipAdsConfiguration

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Builds the polymorphic serializer for the ClipAdsConfiguration family by hand. Because the
 * return type is Any, callers must cast the result.
 */
internal object ClipAdsConfigurationSerializerProvider : () -> Any {
    /**
     * Subclasses and subclassSerializers are matched by position, so both arrays must keep the
     * same order. The serial names act as type discriminators in encoded data, so renaming them
     * stops existing payloads from decoding. NoAds is an object, so its ObjectSerializer always
     * decodes to the single instance.
     */
    override fun invoke() = SealedClassSerializer<ClipAdsConfigurationBase>(
        serialName = "com.torsano.domain.settings.entities.ClipAdsConfiguration",
        baseClass = ClipAdsConfigurationBase::class,
        subclasses = arrayOf(
            ClipAdsConfiguration.BetweenClips::class,
            ClipAdsConfiguration.NoAds::class
        ),
        subclassSerializers = arrayOf(
            ClipAdsConfiguration.BetweenClips.serializer(),
            ObjectSerializer<ClipAdsConfiguration.NoAds>(
                serialName = "com.torsano.domain.settings.entities.ClipAdsConfiguration.NoAds",
                objectInstance = ClipAdsConfiguration.NoAds
            )
        ) as Array<KSerializer<out ClipAdsConfigurationBase>>
    )
}
