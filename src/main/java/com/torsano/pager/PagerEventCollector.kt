/*
 * Starts collecting the activity view model's clipsState in the given scope and passes each value
 * to a new PagerEventHandler; it returns once the collector is launched.
 */
package com.torsano.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PagerEventCollector(
    private val activity: StoryPagerActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.clipsState
            .onEach { PagerEventHandler(activity).invoke(it) }
            .launchIn(scope)
    }
}
