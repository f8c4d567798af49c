/*
 * Converts LayoutType to and from a bare string: decoding reads a string and resolves it with
 * LayoutType.deserialize, and encoding writes the entry's serializedName.
 */
package com.torsano.data.remote.model.home

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LayoutTypeSerializer : KSerializer<LayoutType> {
    /**
     * A STRING primitive kind makes JSON hold a plain value such as "row" rather than an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("LayoutType", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder) =
        LayoutType.deserialize(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: LayoutType) {
        // Writes the lowercase serializedName, so a value written here reads back as the same
        // entry.
        return encoder.encodeString(value.serializedName)
    }

}
