/*
 * Each call returns the clips flow of the clips repository's in-memory data source, reached
 * through the view model's component.
 */
package com.torsano.pager

import com.torsano.clips2.ClipsRepository
import com.torsano.di2.StorytellerComponent

class ApiClientProvider(private val viewModel: ClipPagerViewModel) : Function0<Any?> {
    override fun invoke(): Any? {
        val component = viewModel.scopeContainer as StorytellerComponent
        return (component.toolbarState.get().clipsRepository as ClipsRepository).clipsInMemoryDataSource.clipsFlow
    }
}
