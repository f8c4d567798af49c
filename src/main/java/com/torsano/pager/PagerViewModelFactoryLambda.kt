package com.torsano.pager

import com.torsano.ui.pager.StoryPagerActivity

class PagerViewModelFactoryLambda(private val activity: StoryPagerActivity) : () -> StoryPagerViewModelFactory {
    override fun invoke(): StoryPagerViewModelFactory {
        // Each state's value is read when the factory is built, so it holds a snapshot, not live
        // state.
        return StoryPagerViewModelFactory(
            activity.viewModelFactory,
            activity.storytellerDataSource,
            activity.adsKeyState.value,
            activity.scopeContainerState.value,
            activity.playbackModeState.value
        )
    }
}
