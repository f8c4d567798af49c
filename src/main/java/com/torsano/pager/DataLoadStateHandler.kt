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
     * wasPlaying. DefaultAction reports a start. Other states are ignored.
     */
    suspend operator fun invoke(state: ActionType) {
        if (state == NoOpAction.INSTANCE) {
            fragment.binding.rootView.isRefreshing = false
        } else if (state is FetchStoriesComplete) {
            val event = state as FetchStoriesComplete
            fragment.getListener()?.onDataLoadComplete(event.success, event.error, event.dataCount)
            fragment.binding.rootView.isRefreshing = false
            fragment.tracker.wasPlaying = false
        } else if (state == DefaultAction.INSTANCE) {
            fragment.getListener()?.onDataLoadStarted()
        }
    }
}
