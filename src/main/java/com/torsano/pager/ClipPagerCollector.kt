/*
 * Runs PlaybackRestartJob for each emission of the fragment view model's clips; collectLatest
 * cancels any run still active when newer clips arrive.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.collectLatest

class ClipPagerCollector(
    private val fragment: StoryPageFragment,
    private val viewModel: ClipsHolder
) {
    suspend fun collect() {
        ClipListFlow(fragment.getViewModel().clips)
            .collectLatest(PlaybackRestartJob(fragment, viewModel))
    }
}
