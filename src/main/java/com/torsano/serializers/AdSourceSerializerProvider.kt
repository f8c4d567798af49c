/*
 * Exposes AdSource's generated kotlinx.serialization serializer through a no-argument function
 * typed as Any.
 */
package com.torsano.serializers

import com.torsano.domain.settings.entities.AdSource

internal object AdSourceSerializerProvider : () -> Any {
    override fun invoke() = AdSource.serializer()
}
