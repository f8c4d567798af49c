/*
 * Debounces the screen view model's state flow through LifecycleFlows and hands each value to a
 * LiveBannerUpdater. The collection is started in the given scope, and the call returns without
 * waiting for it.
 */
package com.torsano.pager

import com.torsano.support.LifecycleFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ObserveFlowLambda(private val screen: ChoiceScreen) {
  public suspend operator fun invoke(coroutineScope: CoroutineScope) {
    LifecycleFlows.debounceStateFlow(screen.viewModel.stateFlow)
        .onEach(LiveBannerUpdater(screen))
        .launchIn(coroutineScope)
  }
}
