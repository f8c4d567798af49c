package com.torsano.weblink

import com.torsano.context.ThemeResolver
import com.torsano.di2.StorytellerComponent
import com.torsano.ui.link.LinkActivity

/**
 * The theme holder of the scope that opened the link.
 */
class ThemeResolverProvider(
    private val activity: LinkActivity,
) : () -> ThemeResolver {
    override fun invoke(): ThemeResolver =
        (activity.datasourceManager.existingContainerOf(activity.themeLazy) as StorytellerComponent).getStateCache()
}
