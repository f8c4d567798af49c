/*
 * Drives a pager adapter updater from whether a current story index exists, plus the latest
 * non-null stories list.
 */
package com.torsano.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class PagerStateCollector(private val activity: StoryPagerActivity) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        val currentIndexState = activity.viewModel.currentStoryFlow
        val updater = PagerAdapterUpdater(activity)
        // The updater runs once both flows have emitted, then again on each later emission; run
        // suspends for as long as collection lasts.
        currentIndexState.map { it?.index }.combine(
            activity.viewModel.storiesState.filterNotNull()
        ) { index, stories -> updater.invoke(index != null, stories) }.collect()
    }
}
