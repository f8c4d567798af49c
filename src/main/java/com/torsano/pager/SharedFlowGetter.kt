package com.torsano.pager

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SharedFlowGetter(private val viewModel: StoryViewModel) {
  operator fun invoke(): SharedFlow<Boolean> {
      // Read-only view: callers can collect finish requests but cannot emit them
      return viewModel._requestFinishEvents.asSharedFlow()
  }
}
