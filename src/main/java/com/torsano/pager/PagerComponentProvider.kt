package com.torsano.pager

import com.torsano.di2.StorytellerComponent
import com.torsano.ui.pager.StoryPagerActivity

/**
 * Resolves the pager component from the activity's scope container.
 */
internal class PagerComponentProvider(private val activity: StoryPagerActivity) : () -> Any? {

    override fun invoke(): Any? {
        // Throws ClassCastException unless the container is a StorytellerComponent.
        return (activity.trackerLazy.value as StorytellerComponent).pagerComponent()
    }
}
