package com.torsano.ui.pager.pages

import com.torsano.exoplayer2.Player
import com.torsano.player.PlayerController2
import com.torsano.player.SwitchToMainJob

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 * 
 * @param viewModel The StoryPageViewModel for this fragment
 */
internal class ScopedFlagLambda(
    private val viewModel: PlayerPageViewModel
) : suspend (Boolean) -> Unit {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @param isBuffering The emitted value; not used
     *
     */
    override suspend fun invoke(isBuffering: Boolean) {
        // combinedState wins over loadingFlag; the playing fallback runs only when combinedState
        // is false. The emitted value is ignored.
        if (viewModel.combinedState.value) {
            // Throws ClassCastException if the player is not a PlayerController2.
            val player = viewModel.storytellerPlayer as PlayerController2
            // run returns only after the job and its children finish.
            SwitchToMainJob(player, viewModel.storyId, Player.REPEAT_MODE_OFF).run()
        } else if (viewModel.loadingState.value) {
            viewModel.storytellerPlayer.setPlaying(
                null,
                viewModel.page.isAd
            )
        }
    }
}
