/*
 * Collects the component's subtitle events, passing each one to a SubtitleCollector bound to the
 * same view model.
 */
package com.torsano.pager

import kotlinx.coroutines.CoroutineScope

class FlowCollectionLoop(private val fragment: StoriesViewModel) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // collect suspends until the flow completes or the calling coroutine is cancelled.
    fragment.storytellerComponent().subtitleEvents.collect(SubtitleCollector(fragment))
  }
}
