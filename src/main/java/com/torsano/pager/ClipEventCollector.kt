/*
 * Forwards each wrapped touch event's raw MotionEvent to the view model's clip touch handler,
 * which the cast requires to be a ClipTouchHandler.
 */
package com.torsano.pager

import com.torsano.gesture.ClipTouchHandler
import com.torsano.gesture.MotionEventWrapper

internal class ClipEventCollector(private val viewModel: ChoiceScreen)  {
    fun collect(event: MotionEventWrapper){
        (viewModel.clipTouchHandler as ClipTouchHandler).handleTouch(event.motionEvent)
    }
}
