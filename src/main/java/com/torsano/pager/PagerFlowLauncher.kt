/*
 * Starts collecting the pager view model's debounced refresh visibility in the given scope,
 * passing each value to ClipRefreshVisibilityCollector.
 */
package com.torsano.pager

import com.torsano.support.LifecycleFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PagerFlowLauncher(private val holder: StoriesViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        LifecycleFlows.debounceStateFlow(holder.pagerViewModel().refreshVisibility)
            .onEach { ClipRefreshVisibilityCollector(holder).invoke(it) }
            .launchIn(scope)
    }
}
