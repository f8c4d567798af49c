package com.torsano.categorydetails

import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ActivityClipsControllerLookup(
    private val activity: ClipCategoryDetailsActivity,
) : () -> Any? {
    /**
     * May return null; the lookup is keyed by scopeId at call time.
     */
    override fun invoke(): Any? =
        activity.storytellerClipsControllerManager.existingControllerOf(
            activity.scopeId.value,
        )
}
