/*
 * Opens the clip category details screen for a chosen category. It takes the context, scope and
 * clip id from the ChoiceScreen fragment and picks the tablet or phone activity class. It then
 * starts that activity with the scope, category and clip id as intent extras.
 */
package com.torsano.pager

import android.content.Intent
import android.os.Parcelable
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.domain.entities.Category
import com.torsano.support.ViewUtils
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivityTablet

class CategoryDetailsLauncher(
    private val fragment: ChoiceScreen
) : suspend (Category) -> Unit {

    override suspend fun invoke(category: Category) {
        val context = fragment.requireContext()
        val scopeId = fragment.scope
        val clipId = fragment.clipId
        val activity = ViewUtils.findActivity(context)
        // Throws IllegalArgumentException before any intent is built when the context does not
        // resolve to an activity.
        require(activity != null) { "Context must be an activity" }
        // The tablet check runs on the resolved activity; both activity classes receive the same
        // extras.
        val activityClass = if (ViewUtils.isTablet(activity)) {
            ClipCategoryDetailsActivityTablet::class.java
        } else {
            ClipCategoryDetailsActivity::class.java
        }

        val intent = Intent(context, activityClass).apply {
            // Each of the four scope types is stored as a Parcelable under one key, which
            // ScopeIdExtractor reads back by trying these types; any other scope type throws
            // NoWhenBranchMatchedException.
            when (scopeId) {
                is ClipsScope -> putExtra("ARG_SCOPE_ID", scopeId as Parcelable)
                is SearchScope -> putExtra("ARG_SCOPE_ID", scopeId as Parcelable)
                is EmptySearchScope -> putExtra("ARG_SCOPE_ID", scopeId as Parcelable)
                is StoriesScope -> putExtra("ARG_SCOPE_ID", scopeId as Parcelable)
                else -> throw NoWhenBranchMatchedException()
            }

            putExtra("ARG_CATEGORY_DETAILS", category)
            putExtra("ARG_CLIP_ID", clipId)
        }

        context.startActivity(intent)
    }
}
