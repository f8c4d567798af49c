/*
 * Converts TileType to and from a bare string: decoding resolves the string with
 * TileType.deserialize, and encoding writes serializedName.
 */
package com.torsano.data.remote.model.home

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TileTypeSerializer : KSerializer<TileType> {
    /**
     * The STRING primitive kind keeps the value a plain JSON string, such as "round".
     */
    override val descriptor = PrimitiveSerialDescriptor("TileType", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder) =
        TileType.deserialize(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: TileType) {
        // Writes serializedName rather than the enum's own name, so ROUND is written as "round".
        return encoder.encodeString(value.serializedName)
    }
}
