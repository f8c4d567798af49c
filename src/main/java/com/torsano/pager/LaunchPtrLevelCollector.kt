/*
 * Starts collecting the component's fragment states in the given coroutine scope, handing each
 * state to a FragmentStateCollector.
 */
package com.torsano.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LaunchPtrLevelCollector(private val fragment: StoriesViewModel) {
  suspend operator fun invoke(coroutineScope: CoroutineScope) {
      fragment.storytellerComponent()
    .fragmentStates
    .onEach(FragmentStateCollector(fragment))
    .launchIn(coroutineScope)
  }
}
