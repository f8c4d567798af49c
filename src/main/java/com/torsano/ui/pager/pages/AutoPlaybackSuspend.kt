package com.torsano.ui.pager.pages

import com.torsano.domain.entities.OpenedReason

/**
 * Reports an auto-playback open when auto playback is enabled.
 */
internal class AutoPlaybackSuspend(private val pageViewModel: PlayerPageViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        // Comparing with true skips the event when the value is null or false.
        if (pageViewModel.autoPlayState.value == true) {
            pageViewModel.playbackAnalytics.trackOpened(
                OpenedReason.STORY_AUTO_PLAYBACK
            )
        }
    }
}
