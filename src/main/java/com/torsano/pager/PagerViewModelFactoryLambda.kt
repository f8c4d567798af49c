/*
 * Builds a new StoryPagerViewModelFactory on each call. It reads the activity's lazy tracker, clip
 * state and playback mode at that moment. The tracker must be a StorytellerComponent to supply the
 * data source, or the cast throws.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent
import com.torsano.ui.pager.StoryPagerActivity

internal class PagerViewModelFactoryLambda(private val activity: StoryPagerActivity) : () -> StoryPagerViewModelFactory {
    override fun invoke(): StoryPagerViewModelFactory {
        return StoryPagerViewModelFactory(
            activity.pagerFactory,
            (activity.trackerLazy.value as StorytellerComponent).getDataSource(),
            activity.clipsStateLazy.value,
            activity.trackerLazy.value,
            activity.playbackMode.value
        )
    }
}
