package com.torsano.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class PagerStateCollector(private val activity: StoryPagerActivity) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        val currentIndexState = activity.viewModel.currentIndexState
        // combine waits for both flows, then reruns PagerAdapterUpdater whenever the index or
        // non-null stories change.
        IndexMappedFlow(currentIndexState).combine(
            activity.viewModel.storiesFlow.filterNotNull(),
            PagerAdapterUpdater(activity, null) as suspend (Any?, Any) -> Unit
        ).collect()
    }
}
