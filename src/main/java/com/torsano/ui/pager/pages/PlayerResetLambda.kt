/*
 * Rebuilds a poll page's player. The old player is stopped, detached from its listener and view,
 * and released. A new player is then created that keeps the old repeat mode and the saved playing
 * flag, and the current media url is loaded again. Nothing happens when the second argument is
 * null, and the first argument is never read.
 */
package com.torsano.ui.pager.pages

import com.torsano.player.ConfigurePlayerLambda
import com.torsano.player.PlayerCommand
import com.torsano.player.PlayerController2

internal class PlayerResetLambda(private val playbackViewModel: PollViewModel) : suspend (Boolean, PlayerCommand?) -> Unit {
    override suspend fun invoke(preservePlayback: Boolean, oldUrl: PlayerCommand?) {
        if (oldUrl == null) return

        val controller = playbackViewModel.storytellerPlayer2 as PlayerController2
        val savedPlaybackState = playbackViewModel.playingFlag.value
        controller.errorFlow.value = null
        // Read before the release below; with no player, the repeat mode falls back to 0.
        val repeatMode = controller.player?.repeatMode ?: 0
        val currentPlayer = controller.player
        if (currentPlayer != null) {
            currentPlayer.stop()
            controller.player?.removeListener(controller.playerListener)
            controller.viewRef.get()?.player = null
            controller.player?.release()
            controller.player = null
        }

        // Reset the rebuild flag
        controller.isRebuilding = false

        // Recreate the player with saved configuration
        controller.player = controller.createPlayer(
            controller.appContext,
            false,
            ConfigurePlayerLambda(controller, repeatMode, savedPlaybackState)
        )

        controller.mediaUrl?.let { newUrl ->
            controller.loadMedia(newUrl, false)
        }
    }
}
