package com.torsano.categorydetails

import com.torsano.clip2.Clip
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ActivityClipLookup(
    private val activity: ClipCategoryDetailsActivity,
) : () -> Clip {
    /**
     * An unknown clip id gives Clip.EMPTY_CLIP; getClip is always passed true here.
     */
    override fun invoke(): Clip =
        activity.sessionHandler.value.getClip(
            activity.sharedState.value,
            true,
        )
}
