/*
 * Handles a tap on the follow icon. When the category is already followed, it posts the category
 * and its screen source to the view model for confirmation. Otherwise it follows at once and
 * tracks the tap.
 */
package com.torsano.categorydetails

import android.view.View
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal object FollowButtonUpdater {
    @JvmStatic
    fun onFollowClick(wasFollowing: Boolean, activity: ClipCategoryDetailsActivity, view: View) {
        if (wasFollowing) {
            val viewModel = activity.viewModel.value
            val source = ScreenName.CategoryDetailsScreen
            val category = viewModel.findFollowableCategory()
            if (category != null && category.externalId != null) {
                // Emits the pending unfollow so that a confirmation can be shown
                viewModel.followErrorState.value = category to source
            }
        } else {
            val viewModel = activity.viewModel.value
            val source = ScreenName.CategoryDetailsScreen
            val category = viewModel.findFollowableCategory()
            // Taps do nothing when there is no followable category or it has no external id. Only
            // the follow branch records analytics.
            if (category != null && category.externalId != null) {
                viewModel.lazyUnfollowHandler.value.followCategory(category)
                viewModel.tracker.trackFollowButtonTapped(category, source, viewModel.clip)
            }
        }
    }
}
