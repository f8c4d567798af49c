package com.torsano.categorydetails

import com.torsano.ads.StorytellerDataSource
import com.torsano.di2.StorytellerComponent
import com.torsano.components.ScopeContainer
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

internal class CategoryDetailsProvider(private val fragment: CategoryDetailsFragment) : () -> StorytellerDataSource {
    override fun invoke(): StorytellerDataSource {
        val scopeContainer = fragment.scopeContainer.value
        // Unchecked casts: a scope container that is null or not a StorytellerComponent throws
        // instead of returning null.
        val container = scopeContainer as ScopeContainer
        val component = container as StorytellerComponent
        return component.recordingDelegate as StorytellerDataSource
    }
}
