/*
 * Gives player state collection at most one second, then starts the postponed enter transition.
 */
package com.torsano.pager

import kotlinx.coroutines.withTimeoutOrNull

class PostponedTransitionStarter(private val fragment: StoryPageFragment) {

    suspend fun start() {
        // Collection is cancelled after 1000 ms, so the transition starts either way.
        withTimeoutOrNull(1000L) {
            PlayerStateCollector(fragment).collect()
        }

        fragment.startPostponedEnterTransition()

        // Runs the pending clip-changed callback once, then clears it.
        fragment.onClipChanged?.invoke()
        fragment.onClipChanged = null
    }
}
