package com.torsano.ui.pager.pages

import com.torsano.pager.StoryPageViewModel

class PlaybackResetLambda(
    private val controller: VideoPageViewModel,
    private val storyViewModel: StoryPageViewModel
) {
    suspend operator fun invoke(isAppInForeground: Boolean) {
        if (isAppInForeground) {
            controller.timer.pause(false)
            // Rewinds to zero only when no share is loading; otherwise progress is kept.
            if(!storyViewModel.shareLoadingFlow.value) {
                controller.timer.progress = 0L
            }
        }
    }
}
