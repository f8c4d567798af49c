package com.torsano.ui.pager.pages

import com.torsano.player.PlaybackState

/**
 * The video page's content state follows the player: it is playing only while the player reports
 * Started.
 */
internal class PlayerStateSuspend(
    private val viewModel: PlayerPageViewModel
) : suspend (PlaybackState) -> Unit {
    override suspend fun invoke(state: PlaybackState) {
        viewModel.loadingState.value = state == PlaybackState.Started
    }
}
