/*
 * Maps a mode string to the PlaybackMode whose mode equals it exactly, and throws
 * IllegalStateException when none matches.
 */
package com.torsano.analytics

import com.torsano.domain.entities.PlaybackMode

internal object PlaybackModeLookup {
    @JvmStatic
    fun findByMode(findValue: String): PlaybackMode {
        return PlaybackMode.values().find { it.mode == findValue } ?: throw IllegalStateException("StoryPlaybackMode not found for $findValue")
    }
}
