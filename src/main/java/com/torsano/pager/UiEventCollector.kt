package com.torsano.pager

import com.torsano.gesture.PageEvent
import com.torsano.gesture.PageTapped

internal class UiEventCollector(
    private val viewModel: ChoiceScreen,
) : suspend (PageEvent) -> Unit {

    override suspend fun invoke(event: PageEvent) {
        // A tap pauses or resumes the clip; other events are ignored (the pager pages on swipes).
        when (event) {
            is PageTapped -> viewModel.clipsScope.togglePause()
            else -> Unit
        }
    }
}
