/*
 * Feeds non-null touch events to UiEventCollector. collectLatest cancels an unfinished handler
 * when a newer event arrives.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class EventFlowCollector(
    private val viewModel: ChoiceScreen,
) {
    suspend fun collect() {
        val events = viewModel.clipTouchHandler.events.filterNotNull()
        events.collectLatest(
            UiEventCollector(viewModel)
        )
    }
}
