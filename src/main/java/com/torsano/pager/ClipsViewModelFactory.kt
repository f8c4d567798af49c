/*
 * Each call builds a new StatusRepoHolder around the session store taken from the parent of the
 * view model's component.
 */
package com.torsano.pager

import com.torsano.content.Handler2
import com.torsano.di2.StorytellerComponent
import com.torsano.usecases2.StatusRepoHolder

class ClipsViewModelFactory(private val viewModel: StoryViewModel) : Function0<StatusRepoHolder> {
    override fun invoke(): StatusRepoHolder {
        val parentComponent = (viewModel.scopeContainer as StorytellerComponent).parentComponent
        return StatusRepoHolder(parentComponent.sessionStoreProvider.get() as Handler2)
    }
}
