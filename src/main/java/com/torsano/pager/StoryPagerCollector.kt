/*
 * Starts collecting story change requests in the given scope, keeping only OpenedState values and
 * passing each to NavRequestHandler.
 */
package com.torsano.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope
import com.torsano.ads.OpenedState
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class StoryPagerCollector(private val activity: StoryPagerActivity) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    activity.viewModel.storyPager.storyChangeRequests.filterIsInstance<OpenedState>()
      .onEach(NavRequestHandler(activity))
      .launchIn(scope)
  }
}
