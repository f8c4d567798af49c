/*
 * Exposes the view model's finish-request events as a read-only shared flow.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class SharedFlowGetter(private val viewModel: StoryViewModel) : () -> SharedFlow<StorySelectedEvent> {
  override operator fun invoke(): SharedFlow<StorySelectedEvent> {
      // asSharedFlow hides the mutable type so callers can only collect, not emit.
      return viewModel.requestFinishEvents.asSharedFlow()
  }
}
