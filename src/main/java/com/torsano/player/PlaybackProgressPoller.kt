/*
 * Every intervalMs while the scope is active, reports the player's position divided by its
 * duration: 5000 ms of 20000 ms gives 0.25.
 */
package com.torsano.player

import com.torsano.exoplayer2.C
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PlaybackProgressPoller(
    private val intervalMs: Long,
    private val owner: PlayerController2,
    private val onProgress: (Float) -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(intervalMs)
            val current = owner.player?.currentPosition ?: 0L
            val total = owner.player?.duration ?: 1L
            // An unknown duration skips the report, and with no player the fallbacks of 0 and 1
            // report 0.
            if (total != C.TIME_UNSET) {
                val progress = current.toFloat() / total.toFloat()
                onProgress(progress)
            }
        }
    }
}
