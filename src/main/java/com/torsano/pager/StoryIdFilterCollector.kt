/*
 * Forwards a page change request downstream only when its page's story id equals this fragment's
 * story id. All other requests are dropped silently.
 */
package com.torsano.pager

import com.torsano.ads.PageChangeRequest
import kotlinx.coroutines.flow.FlowCollector

internal class StoryIdFilterCollector(
    private val downstream: FlowCollector<Any>,
    private val storyState: StoryFragment,
) : FlowCollector<PageChangeRequest> {

    override suspend fun emit(value: PageChangeRequest) {
        if (value.page.storyId == storyState.storyId) {
            downstream.emit(value)
        }
    }
}
