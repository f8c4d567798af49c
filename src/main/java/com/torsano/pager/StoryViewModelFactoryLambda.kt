package com.torsano.pager

// Factory lambda for StoryViewModel
internal fun StoryViewModelFactoryLambda(fragment: StoryFragment) = {
        StoryViewModelFactory(
            factory = fragment.storyViewModelFactory,
            storyId = fragment.storyId,
            pager = fragment.storyPagerViewModel,
            playbackMode = fragment.playbackMode.value,
            scopeContainer = fragment.scopeContainer.value
        )
    }
