/*
 * Fetches a StoryEventTracker from the bookmarkStore provider on the view model's scopeContainer,
 * cast to StorytellerComponent, calling get() again on each invocation.
 */
package com.torsano.pager

import com.torsano.analytics3.StoryEventTracker
import com.torsano.di2.StorytellerComponent

internal class ViewModelProviderLambda(
    private val viewModel: StoryViewModel,
): () -> StoryEventTracker {

    override fun invoke(): StoryEventTracker {
        return (viewModel.scopeContainer as StorytellerComponent).bookmarkStore.get() as StoryEventTracker
    }

}
