/*
 * On each tick, reports the ticker's progress to the view model and to the pager's event flow.
 * Once progress reaches 1, it disables the ticker and moves the story to the next page with the
 * auto-playback reason.
 */
package com.torsano.ui.pager.pages

import com.torsano.domain.entities.OpenedReason
import com.torsano.progress.PeriodicTicker
import com.torsano.pager.StoryPageViewModel as PagerStoryPageViewModel

internal class AutoPlaybackTick(
    private val viewModel: VideoPageViewModel,
    private val progress: PeriodicTicker,
    private val state: PagerStoryPageViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.trackProgress(progress.progress)
        state.eventFlow.tryEmit(progress.progress)
        if (progress.progress >= 1f) {
            progress.setEnabled(false)
            viewModel.storyNavigator.goNext(OpenedReason.STORY_AUTO_PLAYBACK)
        }
    }
}
