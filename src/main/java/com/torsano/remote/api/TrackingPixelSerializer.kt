/*
 * Reads tracking-pixel event names from a JSON string into EventType values. The Decoder override
 * reads one string and passes it to the String overload, which does the mapping. Encoding writes
 * nothing.
 */
package com.torsano.remote.api

import com.torsano.domain.entities.UserActivity.EventType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TrackingPixelSerializer: KSerializer<EventType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("pixelEventSerializer", PrimitiveKind.STRING)

    /**
     * Only an exact, case-sensitive match counts, so "Impression" or any unlisted name yields
     * UNSUPPORTED rather than throwing.
     */
    fun deserialize(text: String): EventType {
        return when(text) {
            "impression" -> EventType.OPENED_AD
            "videoPause" -> EventType.PAUSED_AD_PAGE
            "videoResume" -> EventType.RESUMED_AD_PAGE
            "videoComplete" -> EventType.AD_PAGE_COMPLETE
            "firstQuartile" -> EventType.AD_PAGE_FIRST_QUARTER
            "midpoint" -> EventType.AD_PAGE_MID
            "thirdQuartile" -> EventType.AD_PAGE_THIRD
            else -> EventType.UNSUPPORTED
        }
    }

    override fun deserialize(decoder: Decoder): EventType {
        return deserialize(decoder.decodeString())
    }

    /**
     * Writes nothing to the encoder, whatever the value.
     */
    override fun serialize(encoder: Encoder, value: EventType) { /* NO-OP*/ }
}
