/*
 * Exposes ShareMethod's generated kotlinx.serialization serializer through a no-argument function
 * typed as Any.
 */
package com.torsano.serializers

import com.torsano.domain.settings.entities.ShareMethod

internal class ShareMethodSerializerProvider : () -> Any {
    override fun invoke() = ShareMethod.serializer()
}
