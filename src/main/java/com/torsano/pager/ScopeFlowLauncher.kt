/*
 * Starts collecting the fragment view model's lazy state, debounced through LifecycleFlows, and
 * passes each value to a ProgressBarVisibilityUpdater. Collection runs in the given coroutine
 * scope and lasts as long as that scope.
 */
package com.torsano.pager

import com.torsano.support.LifecycleFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ScopeFlowLauncher(
    private val scope: CoroutineScope,
    private val fragment: ChoiceScreen,
) {

    fun start() {
        LifecycleFlows.debounceStateFlow(fragment.viewModel.lazyState)
            .onEach(
                ProgressBarVisibilityUpdater(
                    fragment = fragment
                )
            )
            .launchIn(
                /* scope = */ scope
            )
    }
}
