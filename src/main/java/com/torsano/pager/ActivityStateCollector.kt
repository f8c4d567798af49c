/*
 * Refreshes the pager activity's story page whenever the active story or its pages change,
 * collecting both view model flows together.
 */
package com.torsano.pager

import com.torsano.ads.StoriesDataModel
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

class ActivityStateCollector(
    private val viewModel: StoriesDataModel,
    private val activity: StoryPagerActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // launchIn returns at once, and collection then lasts as long as the given scope.
        combine(viewModel.activeStory, viewModel.activeStoryPages) { story, page -> StoryPageRefresher(story, page, activity).refresh() }.launchIn(scope)
    }
}
