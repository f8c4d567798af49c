/*
 * Creates a touch handler on the fragment's root view, and throws if the binding is null.
 */
package com.torsano.pager

import com.torsano.gesture.StoryTouchHandler

internal class TouchHandlerProvider(private val fragment: StoryFragment) : () -> StoryTouchHandler {
    override fun invoke(): StoryTouchHandler {
        return StoryTouchHandler(fragment.binding!!.root, fragment.loggingService)
    }
}
