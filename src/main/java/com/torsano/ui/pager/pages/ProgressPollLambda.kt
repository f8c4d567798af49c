/*
 * A tick callback for a poll page. It pushes the ticker's progress into the story view model's
 * event flow, and once progress reaches 1 it asks the navigator to go next for auto playback and
 * disables the ticker.
 */
package com.torsano.ui.pager.pages

import com.torsano.domain.entities.OpenedReason
import com.torsano.pager.StoryPageViewModel
import com.torsano.progress.PeriodicTicker

internal class ProgressPollLambda(private val viewModel: StoryPageViewModel, private val progressTracker: PeriodicTicker, private val playbackViewModel: PollViewModel, private val pageId: String) : Function0<Unit> {
    override fun invoke() {
        // If tryEmit returns false, check throws IllegalStateException with this message.
        check(
            viewModel.eventFlow.tryEmit(
                progressTracker.getProgress()
            )
        ) {
            "Check failed. progressUpdateRequests for poll pageId=$pageId"
        }
        if (progressTracker.getProgress() >= 1f) {
            playbackViewModel.storyNavigator.goNext(OpenedReason.STORY_AUTO_PLAYBACK)
            progressTracker.setEnabled(false)
        }
    }
}
