/*
 * Re-enables the page timer when the app returns to the foreground; a false argument changes
 * nothing.
 */
package com.torsano.ui.pager.pages

import com.torsano.pager.StoryPageViewModel

internal class PlaybackResetLambda(
    private val controller: VideoPageViewModel,
    private val storyViewModel: StoryPageViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isAppInForeground: Boolean) {
        if (isAppInForeground) {
            controller.timer.setEnabled(true)
            // The count resets to zero only when no share is loading, so elapsed time is kept
            // during a share.
            if(!storyViewModel.shareLoadingFlow.value) {
                controller.timer.count = 0L
            }
        }
    }
}
