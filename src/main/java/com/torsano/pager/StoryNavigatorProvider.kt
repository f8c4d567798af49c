/*
 * Fetches the story navigator from the view model's scope container, which must be a
 * StorytellerComponent or the cast throws.
 */
package com.torsano.pager

import com.torsano.ads.StoryNavigator
import com.torsano.di2.StorytellerComponent

internal class StoryNavigatorProvider(private val viewModel: StoryViewModel) : () -> StoryNavigator {
    override fun invoke(): StoryNavigator {
        return (viewModel.scopeContainer as StorytellerComponent).storyNavigator.get() as StoryNavigator
    }
}
