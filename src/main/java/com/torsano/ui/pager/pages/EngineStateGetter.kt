/*
 * Returns the pager view model's data source, reached through the fragment's lazy story view
 * model.
 */
package com.torsano.ui.pager.pages

import com.torsano.ads.StorytellerDataSource

internal class EngineStateGetter(
    private val owner: ImagePageFragment,
) : () -> StorytellerDataSource {
    override fun invoke() = owner.storyViewModel.value.storyPagerViewModel.dataSource
}
