package com.torsano.pager

import com.torsano.gesture.MotionEventWrapper
import com.torsano.ui.pager.StorytellerClipsFragment

/**
 * Forwards events to the view model of the fragment's clip pager, if there is one.
 */
class PlayerEventHandler(private val fragment: StorytellerClipsFragment) {
    /**
     * Emit the event to the clip pager's view model.
     */
    fun handle(event: MotionEventWrapper) {
        // The event is dropped if the pager, view model or flow is null; tryEmit's result is
        // ignored.
        fragment.clipPagerFragment?.viewModel?.eventsFlowMutable?.tryEmit(event)
    }
}
