/*
 * Builds a new ClipTouchHandler from the fragment's clip content view and logging service on each
 * call; the binding must be set then, or the !! throws.
 */
package com.torsano.pager

import com.torsano.gesture.ClipTouchHandler

class ClipViewControllerProvider(
    private val fragment: ChoiceScreen
) : Function0<ClipTouchHandler> {

    override fun invoke(): ClipTouchHandler {
        val clipContent = fragment._binding!!.clipContentView
        val interactionLogging = fragment.loggingService
        return ClipTouchHandler(clipContent, interactionLogging)
    }
}
