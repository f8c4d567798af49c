/*
 * Builds a new ClipFollowViewModelFactory on each call from the activity's resourceProvider, its
 * scopeId and theme values, and the scope container's session analytics. It throws
 * ClassCastException unless the container is a StorytellerComponent and the analytics a
 * ClipViewTracker.
 */
package com.torsano.categorydetails

import com.torsano.analytics3.ClipViewTracker
import com.torsano.di2.StorytellerComponent
import com.torsano.pager.ClipFollowViewModelFactory
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ClipFollowViewModelFactoryProvider(
    private val activity: ClipCategoryDetailsActivity,
) : () -> ClipFollowViewModelFactory {
    override fun invoke(): ClipFollowViewModelFactory =
        ClipFollowViewModelFactory(
            activity.resourceProvider,
            activity.scopeId.value,
            activity.themeHolder.value,
            (activity.scopeContainer as StorytellerComponent).sessionAnalytics.get() as ClipViewTracker,
        )
}
