/*
 * Exposes the view model's clip tap events as a read-only SharedFlow.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class SharedEventsProvider(private val viewModel: ClipPagerViewModel) : () -> SharedFlow<*> {
  override fun invoke() = viewModel.clipTapEvents.asSharedFlow()
}
