/*
 * Reads the Category parcelable stored under ARG_CATEGORY_DETAILS in the activity's launch intent
 * on each call, and fails with IllegalStateException when the extra is absent or not a Category.
 */
package com.torsano.categorydetails

import androidx.core.content.IntentCompat
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ActivityCategoryArgument(
    private val activity: ClipCategoryDetailsActivity,
) : () -> Category {
    override fun invoke(): Category =
        IntentCompat.getParcelableExtra(
            activity.intent,
            "ARG_CATEGORY_DETAILS",
            Category::class.java,
        )
            ?: error("Missing parcelable type:Category for key: ARG_CATEGORY_DETAILS")
}
