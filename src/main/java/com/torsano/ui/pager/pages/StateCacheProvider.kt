/*
 * Returns the state cache from the fragment's lazily resolved scope, cast to StorytellerComponent.
 */
package com.torsano.ui.pager.pages

import com.torsano.di2.StorytellerComponent

internal class StateCacheProvider(private val owner: StoryPagerFragment) : () -> Any {
    override fun invoke(): Any = (owner.scopeLazy.value as StorytellerComponent).getStateCache()
}
