/*
 * Reacts to each emitted clips state: a FeedSuccess starts a ClipPagerCollector in the fragment's
 * view lifecycle scope, while error, startup and idle states are ignored.
 */
package com.torsano.pager

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ClipEventHandler2(private val fragment: StoryPageFragment) : FlowCollector<ClipsHolder> {

    override suspend fun emit(value: ClipsHolder) {
        when (value) {
            is FeedSuccess -> {

                val job = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    ClipPagerCollector(fragment, value).collect()
                }

                // The new job is launched before the old one is cancelled, so only the latest load
                // job stays tracked.
                fragment.loadJob?.cancel()
                fragment.loadJob = job
            }

            is ErrorState -> Unit
            StartupScope.instance -> Unit
            IdleScope.instance -> Unit
        }
    }
}
