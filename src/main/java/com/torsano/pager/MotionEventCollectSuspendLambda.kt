/*
 * Collects the binding root's motion events, skipping nulls, and hands each one to a
 * PlayerEventHandler; collectLatest cancels a handler still running when a newer event arrives.
 */
package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class MotionEventCollectSuspendLambda(val fragment: StorytellerClipsFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val it = fragment.binding.root.motionEvent.filterNotNull()
        it.collectLatest(PlayerEventHandler(fragment))
    }
}
