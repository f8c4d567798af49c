package com.torsano.pager

import com.torsano.support.DefaultAction
import com.torsano.support.FetchStoriesComplete
import com.torsano.support.ActionType
import com.torsano.support.NoOpAction
import com.torsano.ui.pager.StorytellerClipsFragment

class DataLoadStateHandler(
    private val fragment: StorytellerClipsFragment
) {
    /**
     * NoOpAction only stops the spinner. Completion also notifies the listener and resets
     * hasViewed. DefaultAction reports a start. Other states are ignored.
     */
    suspend operator fun invoke(state: ActionType) {
        if (state == NoOpAction) {
            fragment.binding.storytellerClipsFragmentSwipeRefresh.isRefreshing = false
        } else if (state is FetchStoriesComplete) {
            val event = state as FetchStoriesComplete
            fragment.listener?.onDataLoadComplete(event.success, event.error, event.dataCount)
            fragment.binding.storytellerClipsFragmentSwipeRefresh.isRefreshing = false
            fragment.tracker.hasViewed = false
        } else if (state == DefaultAction) {
            fragment.listener?.onDataLoadStarted()
        }
    }
}
