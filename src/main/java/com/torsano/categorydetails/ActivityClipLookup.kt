package com.torsano.categorydetails

import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ActivityClipLookup(
    private val activity: ClipCategoryDetailsActivity,
) : () -> Any? {
    /**
     * The result may be null; getClip is always passed true here.
     */
    override fun invoke(): Any? =
        activity.sessionHandler.value.getClip(
            activity.sharedState.value,
            true,
        )
}
