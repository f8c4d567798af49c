package com.torsano.ui.pager.pages

import com.torsano.di2.StorytellerComponent

internal class ScopeDataSourceLambda(private val holder: VideoPageFragment) : () -> StateCache {
    override fun invoke(): StateCache {
        // Reading pagePlayerLazy here defers creating the player until the cache is requested.
        return ((holder.pagePlayerLazy.value) as StorytellerComponent).stateCache
    }
}
