/*
 * Builds text lines that describe a media Format for the debug console. It emits an optional
 * profile line parsed from the codecs string, then lines for MIME type and codecs, dimensions,
 * frame rate and bitrate, and channel count with sample rate. A two-part avc1 string is split into
 * three bytes by toBytes. Any other codec string goes to parseHevc, which accepts only hvc1
 * strings and returns null otherwise, so no profile line appears.
 */
package com.torsano.debugconsole

import com.torsano.exoplayer2.Format

object FormatSummary {

    fun describeFormat(format: Format): MutableList<String> {
        val result = mutableListOf<String>()
        val codecEntry = format.codecs
        var parsedProfileInfo: Any? = null
        // Profile info is listed before the main properties
        if (codecEntry != null) {
            val codecComponents = codecEntry.split(".")
            // Only strings with exactly two parts that start with avc1 take this branch; a string
            // like mp4a.40.2 falls through to parseHevc and yields null.
            if (codecComponents.size == 2 && codecComponents[0] == "avc1") {
                val profileValue = codecComponents[1].toIntOrNull(16)
                if (profileValue != null) {
                    // For example, avc1.64001F gives 0x64001F, which splits into profile 0x64,
                    // profileCompatibility 0x00 and level 0x1F.
                    val bytes = toBytes(profileValue)
                    val (profile, profileCompatibility, level) = bytes
                    parsedProfileInfo = AvcProfileInfo(
                        idc = profile,
                        level = level,
                        flags = profileCompatibility
                    )
                }
            } else {
                parsedProfileInfo = parseHevc(codecEntry)
            }
        }
        // The profile object is printed through its toString with one leading space, ahead of the
        // two-space property lines.
        parsedProfileInfo?.let {
            result.add(" $it")
        }
        result.add("  sampleMime=${format.sampleMimeType} codecs=${format.codecs}")
        result.add("  dim=[${format.width}; ${format.height}] fps=${format.frameRate} bitrate=${format.bitrate}")
        result.add("  channels=[${format.channelCount}; ${format.sampleRate}]")
        return result
    }

    private fun parseHevc(codecEntry: String): HevcProfileTierLevel? {
        val codecComponents = codecEntry.split(".")
        val numComponents = codecComponents.size
        // Example: hvc1.1.6.L93.B0 gives profile code "1", tier L (false), level 93 / 3 = 31 and
        // one constraint byte 0xB0. If any part fails to parse, the whole result is null.
        if (numComponents < 4 || codecComponents[0] != "hvc1") {
            return null
        }
        val codecProfileSpace: String = codecComponents[1]
        val profileInt = codecComponents[2].toIntOrNull(16) ?: return null
        val profileCompatibility = (0 until 31).fold(0) { acc, bitInd ->
            acc shl 1 or ((profileInt shr bitInd) and 1)
        }
        val tierAndLevel = codecComponents[3]
        val length = tierAndLevel.length
        if (length < 3) return null
        val tier = when (tierAndLevel.first()) {
            'L' -> false
            'H' -> true
            else -> return null
        }
        val level = tierAndLevel.drop(1).toIntOrNull() ?: return null

        // The return inside map leaves parseHevc itself, because map is inline, so a single
        // non-hex constraint part discards everything.
        val constraintFlags = (4 until numComponents).map { componentIdx ->
            codecComponents[componentIdx].toIntOrNull(16) ?: return null
        }

        return HevcProfileTierLevel(
            profileCode = codecProfileSpace,
            generalTierFlag = tier,
            generalLevelIdc = level / 3,
            constraintBytes = ArrayList(constraintFlags)
        )
    }

    /**
     * Keeps only the low 24 bits: 0x64001F gives (0x64, 0x00, 0x1F), and any bits above bit 23 are
     * dropped.
     */
    private fun toBytes(int: Int): Triple<Int, Int, Int> {
        val first = (int shr 16) and 0xff
        val second = (int shr 8) and 0xff
        val third = int and 0xff
        return Triple(first, second, third)
    }
}
