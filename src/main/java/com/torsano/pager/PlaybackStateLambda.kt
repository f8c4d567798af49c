/*
 * Cancels the current job and zeroes the display time; when playing, launches a prefetch coroutine
 * in viewModelScope and stores it as the new job.
 */
package com.torsano.pager

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PlaybackStateLambda(private val playing: Boolean, private val viewModel: ClipViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.job?.cancel()
        viewModel.job = null
        viewModel.clipPagerAnalyticsTracker.displayTime = 0f
        if (playing) {
            val coroutineScope = viewModel.viewModelScope
            val job = coroutineScope.launch { PrefetchCoroutine(viewModel)() }
            viewModel.job?.cancel()
            viewModel.job = job
        }
    }
}
