/*
 * Maps an ItemSize to and from one plain string: decoding hands the raw text to
 * ItemSize.deserialize, and encoding writes the value's serializedName.
 */
package com.torsano.data.remote.model.home

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ItemSizeSerializer : KSerializer<ItemSize> {
    /**
     * The descriptor is a primitive string, so formats expect a bare string here, not an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("ItemSize", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) =
        ItemSize.deserialize(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: ItemSize) {
        return encoder.encodeString(value.serializedName)
    }
}
