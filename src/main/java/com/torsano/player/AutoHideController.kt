/*
 * Mirrors ExoPlayer callbacks into flags and keeps a ResetStateDelayed job running while
 * playWhenReady and buffering are set and neither isLoading nor isPlaying is. Each callback wraps
 * its update in a small function object and passes it to applyChange, which checks that condition
 * before and after. If scope is still null when the condition first holds, no job is launched.
 */
package com.torsano.player

import com.torsano.exoplayer2.ExoPlayer
import com.torsano.exoplayer2.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AutoHideController (
    val listener: PlayerObserver,
    val delayMs : Long = 10_000L,
) : Player.Listener {

    var scope: CoroutineScope? = null
    var player: ExoPlayer? = null

    var playWhenReady = false
    var buffering = false
    var isLoading = false
    var isPlaying = false

    var hideJob: Job? = null

    /**
     * Example: with playWhenReady and buffering true and the other two flags false, the state is
     * open; a later STATE_READY clears buffering, so the pending job is cancelled.
     */
    fun applyChange(change: () -> Unit) {
        // Open means playWhenReady and buffering, while neither isLoading nor isPlaying.
        val wasOpen = playWhenReady && buffering && !isLoading && !isPlaying
        change()
        val isOpen = playWhenReady && buffering && !isLoading && !isPlaying

        if (!isOpen) {
            hideJob?.cancel()
            return
        }

        // The job starts only on the closed-to-open edge, so a change that keeps the state open
        // leaves the running job and its timing alone.
        if (!wasOpen) {
            hideJob = scope?.launch { ResetStateDelayed(this@AutoHideController).run() }
        }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        applyChange(SetFlagLambda(this, isLoading))
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        applyChange(SetAltFlagLambda(this, isPlaying))
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        applyChange(UpdateLoadingFlag(this, playWhenReady))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        applyChange(SetBufferingFlag(this, playbackState))
    }
}
