/*
 * Returns the state cache from the activity's lazily resolved component, typed as a ThemeResolver.
 */
package com.torsano.pager

import com.torsano.context.ThemeResolver
import com.torsano.di2.StorytellerComponent

internal class ComponentProvider(private val viewModel: BasePagerActivity) :
    Function0<ThemeResolver> {
    override fun invoke(): ThemeResolver {
        return (viewModel.trackerLazy.value as StorytellerComponent).getStateCache()
    }
}
