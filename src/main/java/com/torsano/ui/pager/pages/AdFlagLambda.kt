package com.torsano.ui.pager.pages

import com.torsano.player.PlayerImpl
import com.torsano.player.SwitchToMainJob
import kotlinx.coroutines.coroutineScope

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
) {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @param enabled The emitted flag
     *
     */
    override suspend fun invoke(enabled: Boolean) {
        // Enabled without a ready poll falls through to the loading check.
        if (enabled && viewModel.poll.isReady()) {
            val player = viewModel.storytellerPlayer2 as PlayerImpl
            // Throws ClassCastException for non-PlayerImpl players; coroutineScope returns only
            // after the job finishes.
            coroutineScope(SwitchToMainJob(player, storyId, 1, null))
        } else if (viewModel.loading.value) {
            // Ad pages allow the player switch; other pages do not.
            viewModel.storytellerPlayer2.setPlaying(
                fragment = null,
                enablePlayerSwitch = viewModel.storyPage.isAd()
            )
        }
    }
}
