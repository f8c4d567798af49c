/*
 * Gets the ThemeResolver from the state cache of the fragment's page player; the cast throws if
 * that player is not a StorytellerComponent.
 */
package com.torsano.ui.pager.pages

import com.torsano.context.ThemeResolver
import com.torsano.di2.StorytellerComponent

internal class ScopeDataSourceLambda(private val holder: VideoPageFragment) : () -> ThemeResolver {
    override fun invoke(): ThemeResolver {
        return ((holder.pagePlayerLazy.value) as StorytellerComponent).getStateCache()
    }
}
