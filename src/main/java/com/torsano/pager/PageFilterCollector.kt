/*
 * Adapts a stream of pages to a stream of booleans. Each page is mapped to whether an action is
 * available on it.
 */
package com.torsano.pager

import com.torsano.domain.entities.pages.Page
import kotlinx.coroutines.flow.FlowCollector

internal class PageFilterCollector(
  private val collector: FlowCollector<Boolean>,
  private val filter: StoryPageViewModel
) : FlowCollector<Page> {

  override suspend fun emit(value: Page) {
    // Uses the static check on StoryPageViewModel, so the result depends only on the page value.
    val isActionable = StoryPageViewModel.isActionAvailable(value)
    collector.emit(isActionable)
  }
}
