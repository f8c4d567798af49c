/*
 * Passes each flag and optional-string pair from the combined state to one
 * CategoryNavigationCollector; collectLatest cancels an unfinished handler when a newer pair
 * arrives.
 */
package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ClipsCollectLatest(private val fragment: StorytellerClipsFragment) {

    suspend fun collect() {
        (fragment.clipsViewModel.combinedState as Flow<Pair<Boolean, String?>>).collectLatest(
            CategoryNavigationCollector(fragment)::invoke
        )
    }
}
