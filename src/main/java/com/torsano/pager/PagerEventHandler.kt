/*
 * Forwards every emitted keyed holder, with this handler's activity, to
 * StoryPagerActivity.handlePagerEvent.
 */
package com.torsano.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.flow.FlowCollector

class PagerEventHandler(private val activity: StoryPagerActivity) : FlowCollector<BaseKeyedHolder> {

    override suspend fun emit(value: BaseKeyedHolder) {
        StoryPagerActivity.handlePagerEvent(activity, value)
    }
}
