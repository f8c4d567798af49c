package com.torsano.ui.pager.pages

import com.torsano.exoplayer2.Player
import com.torsano.player.PlayerController2
import com.torsano.player.SwitchToMainJob

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param viewModel The poll view model
 * @param storyId The id of the story
 *
 */
internal class AdFlagLambda(
    private val viewModel: PollViewModel,
    private val storyId: String
) : suspend (Boolean) -> Unit {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @param enabled The emitted flag
     *
     */
    override suspend fun invoke(enabled: Boolean) {
        // Enabled without a background video falls through to the voted check.
        if (enabled && viewModel.poll.hasBackgroundVideo) {
            val player = viewModel.storytellerPlayer2 as PlayerController2
            // Throws ClassCastException for players other than PlayerController2; run returns only
            // after the job finishes.
            SwitchToMainJob(player, storyId, Player.REPEAT_MODE_ONE).run()
        } else if (viewModel.hasVoted.value) {
            // Ad pages allow the player switch; other pages do not.
            viewModel.storytellerPlayer2.setPlaying(
                null,
                viewModel.page.isAd
            )
        }
    }
}
