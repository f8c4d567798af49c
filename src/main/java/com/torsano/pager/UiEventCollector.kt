package com.torsano.pager

import com.torsano.gesture.PageEvent
import com.torsano.gesture.PageSwipe
import com.torsano.gesture.PageTapped
import com.torsano.gesture.SwipeDirection

internal class UiEventCollector(
    private val viewModel: ChoiceScreen,
) : suspend (PageEvent) -> Unit {

    override suspend fun invoke(event: PageEvent) {
        // Taps go to the pager; only upward swipes act, and other directions and event types are
        // ignored.
        when (event) {
            is PageTapped -> viewModel.pagerViewModel().onPageTapped()
            is PageSwipe -> {
                when (event.direction) {
                    SwipeDirection.TOP -> viewModel.handleSwipeUp()
                    else -> Unit
                }
            }
            else -> Unit
        }
    }
}
