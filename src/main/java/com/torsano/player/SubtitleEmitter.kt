/*
 * Every 100 ms, emits the first subtitle whose inclusive start-to-end span contains the player
 * position, or null between cues. An empty list ends the flow at once.
 */
package com.torsano.player

import com.torsano.clip2.ClipSubtitle
import com.torsano.exoplayer2.text.webvtt.WebvttParserUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class SubtitleEmitter(
    private val scope: CoroutineScope,
    private val subtitles: List<ClipSubtitle>,
    private val owner: PlayerController2,
) {
    suspend fun emitTo(collector: FlowCollector<ClipSubtitle?>) {
        while (scope.isActive && subtitles.isNotEmpty()) {
            val current = owner.player?.currentPosition ?: 0L

            // Example: start 00:00:01.000 and end 00:00:03.500 give 1000..3500 ms, which a
            // position of 2000 matches; with overlapping cues the earlier entry wins.
            val active = subtitles.firstOrNull { sub ->
                val sMs = WebvttParserUtil.parseTimestampUs(sub.startTime) / 1000
                val eMs = WebvttParserUtil.parseTimestampUs(sub.endTime) / 1000
                (sMs..eMs).contains(current)
            }

            collector.emit(active)
            delay(100)
        }
    }
}
