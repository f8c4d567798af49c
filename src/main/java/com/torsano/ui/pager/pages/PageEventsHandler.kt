package com.torsano.ui.pager.pages

/**
 * The poll page's answer to its host lifecycle, as PlaybackResetLambda is the video page's: on
 * resume the progress clock runs again, and restarts from zero unless a share is loading.
 */
internal class PageEventsHandler(
    private val viewModel: PollViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isResumed: Boolean) {
        if (isResumed) {
            viewModel.progressClock.setEnabled(true)
            if (!viewModel.storyViewModel.shareLoadingFlow.value) {
                viewModel.progressClock.count = 0L
            }
        }
    }
}
