package com.torsano.pager

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope

internal class OnReadySuspendLambda(private val viewModel: StoryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The pager is settled, and its page may play, only once it reports the idle state.
        viewModel.isSettledFlow.value = viewModel.scrollState == ViewPager2.SCROLL_STATE_IDLE
    }
}
