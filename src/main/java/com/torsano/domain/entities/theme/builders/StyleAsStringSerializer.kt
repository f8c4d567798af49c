/*
 * Stores a StorytellerListViewStyle as its enum constant name in lowercase and reads it back
 * regardless of case, so each written value decodes to the same constant.
 */
package com.torsano.domain.entities.theme.builders

import com.torsano.domain.entities.StorytellerListViewStyle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object StyleAsStringSerializer : KSerializer<StorytellerListViewStyle> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(StyleAsStringSerializer::class.toString(), PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): StorytellerListViewStyle {
        val string = decoder.decodeString().lowercase()
        // Finds the match with a linear scan over values(). A name that matches no constant throws
        // instead of falling back to a default style.
        return StorytellerListViewStyle.values().find { it.name.lowercase() == string } ?: throw SerializationException("Unknown StorytellerListViewStyle:$string")
    }

    override fun serialize(encoder: Encoder, value: StorytellerListViewStyle) {
        val string = value.name.lowercase()
        encoder.encodeString(string)
    }
}
