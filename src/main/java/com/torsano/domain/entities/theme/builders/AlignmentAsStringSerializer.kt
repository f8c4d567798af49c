/*
 * Converts a horizontal alignment between the strings start, center and end and Android Gravity
 * ints, for kotlinx.serialization fields typed Int?. Reading ignores case and writing emits
 * lowercase, so each value written reads back to the same int.
 */
package com.torsano.domain.entities.theme.builders

import android.view.Gravity
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AlignmentAsStringSerializer : KSerializer<Int?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(AlignmentAsStringSerializer::class.toString(), PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Int? {
        val string = decoder.decodeString()
        // Lowercasing first lets "Center" or "END" match. center maps to CENTER_HORIZONTAL, and
        // any other text throws, so decoding never yields null despite the nullable type.
        return when (string.lowercase()) {
            "start" -> Gravity.START
            "center" -> Gravity.CENTER_HORIZONTAL
            "end" -> Gravity.END
            else -> throw SerializationException("Unexpected alignment value of $string")
        }
    }

    override fun serialize(encoder: Encoder, value: Int?) {
        value?.let {
            // Only the three ints that deserialize can produce are accepted, so Gravity.CENTER,
            // which also sets the vertical bits, throws here. A null value skips encoding
            // entirely.
            val string = when (it) {
                Gravity.START -> "start"
                Gravity.CENTER_HORIZONTAL -> "center"
                Gravity.END -> "end"
                else -> throw SerializationException("Unexpected alignment value of $value")
            }
            encoder.encodeString(string)
        }
    }
}
