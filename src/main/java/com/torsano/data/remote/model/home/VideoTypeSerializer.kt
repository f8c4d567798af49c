/*
 * Converts VideoType to and from a bare string: decoding resolves the string with
 * VideoType.deserialize, and encoding writes serializedName.
 */
package com.torsano.data.remote.model.home

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object VideoTypeSerializer : KSerializer<VideoType> {
    /**
     * The STRING primitive kind keeps the value a plain JSON string rather than an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("VideoType", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder) =
        VideoType.deserialize(decoder.decodeString())

    /**
     * Writes the plural form, so CLIP is written as "clips" and not as "CLIP".
     */
    override fun serialize(encoder: Encoder, value: VideoType) {
        return encoder.encodeString(value.serializedName)
    }
}
