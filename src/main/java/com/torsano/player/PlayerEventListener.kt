/*
 * Copies ExoPlayer callbacks into the owner's state holders. Every error is logged. Codes
 * 4000–4999 tear down the player, build a new one and reload the stored media. Other codes publish
 * a command to frameState and clear the playing and buffering flags. isRebuilding blocks a second
 * rebuild until PlayerRecreator.recreate clears it.
 */
package com.torsano.player

import com.torsano.exoplayer2.MediaItem
import com.torsano.exoplayer2.PlaybackException
import com.torsano.exoplayer2.Player

/**
 * Listens to player events and updates controller state accordingly.
 */
class PlayerEventListener(
    private val owner: PlayerController2,
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // playingState follows isPlaying.
        owner.playingState.value = isPlaying
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // Only a repeat emits an event, but every transition cancels loadJob.
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
            owner.eventFlow.tryEmit(Unit)
        }
        owner.loadJob?.cancel()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        owner.playbackState.value =
            if (playWhenReady) PlaybackState.Started
            else PlaybackState.Paused
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // bufferingState is true while buffering and false once ready.
            Player.STATE_BUFFERING -> owner.bufferingState.value = true
            Player.STATE_READY -> owner.bufferingState.value = false
            // Ended leaves bufferingState at its last value, and STATE_IDLE changes nothing.
            Player.STATE_ENDED -> owner.playbackState.value = PlaybackState.Ended
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        owner.logger.logError(
            "unknown-playbackError, code: ${error.errorCode}, errorName: ${error.errorCodeName}",
            error,
            "StorytellerPlayerImpl:playback:errors"
        )

        // Example: 4001 with isRebuilding false rebuilds, while the same code with isRebuilding
        // true falls to the else branch and yields StopCommand.
        val shouldRebuild = error.errorCode in 4000..4999 && !owner.isRebuilding
        if (shouldRebuild) {
            // These are read before release so the new player can be configured with them.
            val repeat = owner.player?.repeatMode ?: Player.REPEAT_MODE_OFF
            val wasPlaying = owner.player?.playWhenReady ?: false

            owner.player?.let { oldPlayer ->
                oldPlayer.stop()
                oldPlayer.removeListener(owner.playerListener)
                owner.viewRef.get()?.player = null
                oldPlayer.release()
            }

            owner.player = null
            // While this stays true, later 4xxx errors take the else branch.
            owner.isRebuilding = true
            owner.player = owner.createPlayer(owner.appContext, true, ConfigurePlayerLambda(owner, repeat, wasPlaying))
            owner.mediaUrl?.let { owner.loadMedia(it, owner.isHls) }
        } else {
            // Codes 2000 and 2001 map to PlayCommand, 2004 maps to SeekCommand, and any other code
            // maps to StopCommand.
            when (error.errorCode) {
                in 2000..2001 -> PlayCommand.instance
                2004 -> SeekCommand.instance
                else -> StopCommand.instance
            }.also {
                owner.frameState.value = it
                owner.playingState.value = false
                owner.bufferingState.value = false
            }
        }
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        owner.logger.log("onRenderedFirstFrame ${owner.ownerIdState.value}", "StorytellerPlayerImpl:playback")
        owner.firstFrameOwnerId.value = owner.ownerIdState.value
    }
}
