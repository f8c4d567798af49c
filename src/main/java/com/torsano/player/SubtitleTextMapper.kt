/*
 * Hands the cue's text to the callback, or an empty string when none is active.
 */
package com.torsano.player

import com.torsano.clip2.ClipSubtitle

class SubtitleTextMapper(
    private val callback: suspend (String) -> Unit,
) {
    suspend fun map(subtitle: ClipSubtitle?) {
        callback(subtitle?.text ?: "")
    }
}
