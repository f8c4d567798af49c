/*
 * Returns the controller that the fragment's clipsControllerManager reports for its dataSource, or
 * null, reading both again on each invocation.
 */
package com.torsano.pager

import com.torsano.ui.list.clips.StorytellerClipsController

internal class ClipControllerLambda(private val `this$0`: StoryPageFragment) : () -> StorytellerClipsController? {

    override fun invoke(): StorytellerClipsController? {
        return `this$0`.clipsControllerManager.existingControllerOf(`this$0`.dataSource)
    }

}
