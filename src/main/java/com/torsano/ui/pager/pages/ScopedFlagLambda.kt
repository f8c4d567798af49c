package com.torsano.ui.pager.pages

import com.torsano.player.PlayerImpl
import com.torsano.player.SwitchToMainJob
import kotlinx.coroutines.coroutineScope

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 * 
 * @param viewModel The StoryPageViewModel for this fragment
 */
class ScopedFlagLambda(
    private val viewModel: StoryPageViewModel
) {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @param isBuffering The emitted value; not used
     *
     */
    suspend operator fun invoke(isBuffering: Boolean) {
        // combinedState wins over loadingFlag; the playing fallback runs only when combinedState
        // is false. The emitted value is ignored.
        if (viewModel.combinedState.value) {
            // Throws ClassCastException if the player is not a PlayerImpl.
            val player = viewModel.player as PlayerImpl
            // coroutineScope returns only after the job and its children finish.
            coroutineScope(SwitchToMainJob(player, viewModel.requestId, 0, null))
        } else if (viewModel.loadingFlag.value) {
            viewModel.player.setPlaying(
                fragment = null,
                enablePlayerSwitch = viewModel.currentPage.isAd()
            )
        }
    }
}
