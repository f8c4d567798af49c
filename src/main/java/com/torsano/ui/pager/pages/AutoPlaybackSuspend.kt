package com.torsano.ui.pager.pages

import com.torsano.domain.entities.OpenedReason

/**
 * On each loop of the page's video, moves on to the next page while the page is active.
 */
internal class AutoPlaybackSuspend(private val pageViewModel: PlayerPageViewModel) : suspend (Any) -> Unit {
    override suspend fun invoke(value: Any) {
        if (pageViewModel.combinedState.value) {
            pageViewModel.storyNavigator.goNext(
                OpenedReason.STORY_AUTO_PLAYBACK
            )
        }
    }
}
