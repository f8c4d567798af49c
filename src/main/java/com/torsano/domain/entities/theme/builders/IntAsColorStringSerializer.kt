package com.torsano.domain.entities.theme.builders

import android.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IntAsColorStringSerializer : KSerializer<Int?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(IntAsColorStringSerializer::class.toString(), PrimitiveKind.STRING)

    /**
     * Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException, not
     * SerializationException, on anything else.
     */
    override fun deserialize(decoder: Decoder): Int? = Color.parseColor(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Int?) {
        value?.let {
            // %08X always writes all four bytes, alpha included. Opaque 0xFFFF0000 prints as FFFF0000, giving
            // #FFFF0000 (#AARRGGBB), which parseColor reads back.
            val colorString = String.format("%08X", it)
            encoder.encodeString("#$colorString")
        }
    }
}
