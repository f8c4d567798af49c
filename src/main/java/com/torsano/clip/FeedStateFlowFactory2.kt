/*
 * Each call returns a fresh feed state flow seeded with the empty feed, independent of
 * FeedStateFlowFactory's instances.
 */
package com.torsano.clip

import com.torsano.clip2.ClipFeed
import kotlinx.coroutines.flow.MutableStateFlow

internal object FeedStateFlowFactory2 : () -> MutableStateFlow<ClipFeed> {
    override fun invoke(): MutableStateFlow<ClipFeed> {
        return MutableStateFlow(ClipFeed.EMPTY_FEED)
    }

}
