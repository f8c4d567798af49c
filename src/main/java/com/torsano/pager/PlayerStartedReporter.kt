package com.torsano.pager

import com.torsano.domain.entities.UserActivity
import com.torsano.exoplayer2.ExoPlayer
import com.torsano.player.PlayerController
import com.torsano.support.RecordUserActivity

internal class PlayerStartedReporter(
    private val playerSource: PlayerController,
    private val clipItem: ClipViewModel
) {

    /**
     * Reports only for the selected clip while it plays; if there is no player, nothing is sent.
     */
    fun report(isSelected: Boolean, isPaused: Boolean) {
        if (isSelected && !isPaused) {
            val player = playerSource.player ?: return
            report(player)
        }
    }

    private fun report(exoPlayer: ExoPlayer) {
        with(clipItem) {
            val activity = UserActivity(
                type = UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED,
                clipId = clip.id,
                clipTitle = clip.title,
                clipDuration = clip.duration?.toLong(),
                categories = clip.categories,
                player = exoPlayer
            )
            val input = clipReporterProvider.userInputRepository.userInput
            // userId is null when no user input is stored.
            val trackedActivity = activity.copy(userId = input?.externalId)
            // tryEmit does not suspend, so reporting can happen outside a coroutine.
            clipReporterProvider.eventBus.events.tryEmit(RecordUserActivity(trackedActivity))
        }
    }
}
