/*
 * Supplies the serializer for clip ad configurations by reading the lazily created default held on
 * ClipAdsConfigurationBase.
 */
package com.torsano.domain.settings.entities

import com.torsano.serializers.ClipAdsConfigurationBase
import kotlinx.serialization.KSerializer

class ClipAdsConfigurationCompanion {
    fun serializer(): KSerializer<ClipAdsConfigurationBase> =
        ClipAdsConfigurationBase.defaultLazy.value
}
