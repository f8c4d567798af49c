/*
 * Sets up a newly supplied ExoPlayer: it attaches the player to the owner's view when the
 * reference still yields one, then applies the stored repeat mode and play-when-ready flag.
 */
package com.torsano.player

import com.torsano.exoplayer2.ExoPlayer
import com.torsano.exoplayer2.ui.StyledPlayerView

internal class ConfigurePlayerLambda(
    val owner: PlayerController2,
    val initialRepeatMode: Int,
    val initialPlayWhenReady: Boolean,
) : (ExoPlayer) -> Unit {
    override fun invoke(player: ExoPlayer) {
        val playerView: StyledPlayerView? = owner.viewRef.get()

        if (playerView != null) {
            owner.attachToView(player, playerView)
        }

        player.repeatMode = initialRepeatMode
        player.playWhenReady = initialPlayWhenReady
    }
}
