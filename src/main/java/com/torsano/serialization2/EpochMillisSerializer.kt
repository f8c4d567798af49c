/*
 * Converts timestamp strings to epoch milliseconds and back for kotlinx.serialization, with both
 * formats set to UTC. Decoding removes every colon, so an offset such as +05:30 becomes +0530 and
 * fits the compact pattern. Text that cannot be parsed gives null rather than an error. Encoding
 * formats with a numeric offset such as +0000 and rewrites the trailing offset to +00:00 through
 * TimeZoneOffsetMapper. A null value is encoded as null.
 */
package com.torsano.serialization2

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EpochMillisSerializer : KSerializer<Long?> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("StringToMilisecondEpochSerializer", PrimitiveKind.STRING)

    private val compactDateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HHmmssZ", Locale.ROOT)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }

    private val isoDateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }

    private val offsetRegex =
        """([+-]\d{2})(\d{2})$""".toRegex()

    override fun deserialize(decoder: Decoder): Long? {
        val dateString = decoder.decodeString()
        try {
            // Colons in the time are removed as well, so 10:15:30 becomes 101530 to match HHmmss.
            val formatted = dateString
                .replace(":", "")
            // SimpleDateFormat keeps mutable state, so each shared instance is used only under its
            // own lock.
            return synchronized(compactDateFormat) { compactDateFormat.parse(formatted)?.time }
        } catch (e: ParseException) {
        }
        return null
    }

    override fun serialize(encoder: Encoder, value: Long?) {
        if (value != null) {
            try {
                val valueString = synchronized(isoDateFormat) { isoDateFormat.format(value) }
                encoder.encodeString(
                    valueString.replace(offsetRegex, TimeZoneOffsetMapper)
                )
                return
            } catch (e: ParseException) {
                // fall through
            }
        }
        encoder.encodeNull()
    }
}
