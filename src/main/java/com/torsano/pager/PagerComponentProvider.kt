package com.torsano.pager

import com.torsano.context.ThemeResolver
import com.torsano.di2.StorytellerComponent
import com.torsano.ui.pager.StoryPagerActivity

/**
 * Resolves the theme holder of the activity's scope container.
 */
internal class PagerComponentProvider(private val activity: StoryPagerActivity) : () -> ThemeResolver {

    override fun invoke(): ThemeResolver {
        // Throws ClassCastException unless the container is a StorytellerComponent.
        return (activity.trackerLazy.value as StorytellerComponent).getStateCache()
    }
}
