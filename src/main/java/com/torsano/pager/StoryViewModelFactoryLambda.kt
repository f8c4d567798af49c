package com.torsano.pager

// Factory lambda for StoryViewModel
internal fun StoryViewModelFactoryLambda(fragment: StoryFragment) = {
        StoryViewModelFactory(
            componentProvider = fragment.storyViewModelFactory,
            storyId = fragment.storyId,
            session = fragment.storyPagerViewModel,
            playbackMode = fragment.playbackMode.value,
            tracker = fragment.scopeContainer.value
        )
    }
