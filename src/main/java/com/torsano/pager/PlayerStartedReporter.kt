package com.torsano.pager

import com.torsano.domain.entities.UserActivity
import com.torsano.exoplayer2.ExoPlayer
import com.torsano.player.PlayerController
import com.torsano.player.PlayerController2

internal class PlayerStartedReporter(
    private val playerSource: PlayerController,
    private val clipItem: ClipViewModel
) {

    /**
     * Reports only for the selected clip once it no longer buffers; if there is no player, nothing
     * is sent.
     */
    fun report(isSelected: Boolean, isBuffering: Boolean) {
        if (isSelected && !isBuffering) {
            val player = (playerSource as PlayerController2).player ?: return
            report(player)
        }
    }

    private fun report(exoPlayer: ExoPlayer) {
        with(clipItem) {
            val activity = UserActivity(
                type = UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED,
                clipId = clip.id,
                clipTitle = clip.title,
                contentLength = clip.duration?.toLong(),
                categories = clip.categories.map { it.name },
                player = exoPlayer
            )
            // The tracker stamps the user's external id and puts the activity on the scope's event bus.
            clipReporterProvider.trackActivity(activity)
        }
    }
}
