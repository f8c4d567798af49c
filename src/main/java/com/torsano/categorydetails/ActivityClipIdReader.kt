/*
 * Returns the ARG_CLIP_ID string extra of the activity's current intent on each call, and throws
 * IllegalArgumentException when that extra is missing.
 */
package com.torsano.categorydetails

import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ActivityClipIdReader(
    private val activity: ClipCategoryDetailsActivity,
) : () -> String {
    override fun invoke(): String =
        activity.intent.getStringExtra("ARG_CLIP_ID")
            ?: throw IllegalArgumentException(
                "Intent missing required extra:[clipId] ARG_CLIP_ID",
            )
}
