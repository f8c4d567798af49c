// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.serializers

import com.torsano.domain.settings.entities.ClipAdsConfiguration

import kotlinx.serialization.internal.ObjectSerializer

/**
 * Provides a standalone serializer for the NoAds singleton, the same kind that
 * ClipAdsConfigurationSerializerProvider registers.
 */
internal object ClipAdsNoAdsSerializerProvider : () -> Any {
    /**
     * Decoding yields the existing NoAds instance. The serial name must equal the sealed
     * serializer's entry for the two to agree.
     */
    override fun invoke() =
        ObjectSerializer<ClipAdsConfiguration.NoAds>(
            serialName = "com.torsano.domain.settings.entities.ClipAdsConfiguration.NoAds",
            objectInstance = ClipAdsConfiguration.NoAds
        )
}
