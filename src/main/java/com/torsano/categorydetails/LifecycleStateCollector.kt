/*
 * Drives the follow toolbar icon of the category details activity from the view model while the
 * activity is at least started. The followed flow restyles and rewires the icon on each emission.
 * The followError flow opens an unfollow confirmation dialog for each non-null pending request.
 * Both collectors run inside one repeatOnLifecycle block, so they stop when the activity stops and
 * restart on the next start.
 */
package com.torsano.categorydetails

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torsano.R
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class LifecycleStateCollector(private val activity: ClipCategoryDetailsActivity) {
    suspend fun collect() {
        // repeatOnLifecycle suspends collect until the lifecycle is destroyed, and the coroutines
        // launched into this scope are cancelled on each stop.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Without a followable category, neither flow is collected and the icon's visibility
            // is left untouched.
            if (!activity.viewModel.value.hasFollowableCategory) return@repeatOnLifecycle
            
            activity.viewModel.value.followed.onEach { isFollowing ->
                activity.binding.toolbarIcon.apply {
                    visibility = View.VISIBLE
                    
                    val iconRes = if (isFollowing) {
                        R.drawable.ic_storyteller_category_unfollow
                    } else {
                        R.drawable.ic_storyteller_category_follow
                    }
                    
                    val drawable = ResourcesCompat.getDrawable(
                        resources,
                        iconRes,
                        activity.getTheme()
                    )
                    
                    val tint = if (activity.activeTheme.isDarkMode) {
                        activity.activeTheme.colors.white.primary
                    } else {
                        activity.activeTheme.colors.black.primary
                    }
                    drawable?.setTint(tint)
                    
                    setImageDrawable(drawable)
                    contentDescription = (if (isFollowing) "Unfollow" else "Follow") + " " + activity.category.value.displayTitle
                    // The listener captures this emission's isFollowing, so a tap while following
                    // goes to the confirmation path and otherwise follows directly.
                    setOnClickListener { view: View ->
                        FollowButtonUpdater.onFollowClick(isFollowing, activity, view)
                    }
                }
            }.launchIn(this)
            
            // callback1 unfollows the pending category; callback2 passes null, which only clears
            // the pending request. Both keep the original source.
            activity.viewModel.value.followError.filterNotNull().onEach { (categoryToUnfollow, source) ->
                val callback1 = {
                    activity.viewModel.value.unfollowCategory(categoryToUnfollow, source)
                }
                val callback2 = {
                    activity.viewModel.value.unfollowCategory(null, source)
                }
                UnfollowConfirmDialog.showUnfollowDialog(activity, callback1, callback2)
            }.launchIn(this)
        }
    }
}
