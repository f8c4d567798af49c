/*
 * When called with true, disables the quiz timer. Unless share loading is underway, it first
 * resets the total to the page duration times 1000 and the count to zero.
 */
package com.torsano.ui.pager.pages

import com.torsano.pager.StoryPageViewModel as PagerStoryPageViewModel

internal class SuspendPlaybackToggle(
    private val viewModel: PagerStoryPageViewModel,
    private val holder: QuizViewModel,
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        if (visible) {
            if (!viewModel.shareLoadingFlow.value) {
                holder.timer.total = holder.page.duration * 1000L
                holder.timer.count = 0L
            }

            holder.timer.setEnabled(false)
        }
    }
}
