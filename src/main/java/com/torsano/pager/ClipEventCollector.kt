package com.torsano.pager

import com.torsano.gesture.ClipTouchHandler
import com.torsano.gesture.MotionEventWrapper

internal class ClipEventCollector(private val viewModel: StoriesViewModel)  {
    /**
     * The touch handler must be a ClipTouchHandler. Any other type throws ClassCastException.
     */
    fun collect(event: MotionEventWrapper){
        (viewModel.getTouchHandler.value as ClipTouchHandler).handleTouch(event.event)
    }
}
