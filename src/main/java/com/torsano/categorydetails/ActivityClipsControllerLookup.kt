/*
 * Asks the activity's clipsControllerManager for the controller held under the activity's scopeId
 * value, and reads scopeId afresh on every call.
 */
package com.torsano.categorydetails

import com.torsano.ui.list.clips.StorytellerClipsController
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ActivityClipsControllerLookup(
    private val activity: ClipCategoryDetailsActivity,
) : () -> StorytellerClipsController {
    override fun invoke(): StorytellerClipsController =
        activity.clipsControllerManager.existingControllerOf(
            activity.scopeId.value,
        )
}
