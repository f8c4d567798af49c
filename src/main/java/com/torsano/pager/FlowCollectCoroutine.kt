package com.torsano.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun CoroutineScope.FlowCollectCoroutine(
    fragment: StoryFragment,
) {
    // Collects the view model's events for this fragment and handles them
    StoryEventFlow(fragment.viewModel.events, fragment)
        .onEach { storyEvent ->
            fragment.pager.value.currentItem = storyEvent.page.index
        }
        .launchIn(this)
}
