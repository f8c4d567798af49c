/*
 * Flow collector adapter that unwraps each ClipFeed and forwards only its clips list to the
 * downstream collector, so a flow of feeds becomes a flow of clip lists.
 */
package com.torsano.pager

import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed
import kotlinx.coroutines.flow.FlowCollector

internal class ClipListCollector(
    private val downstream: FlowCollector<List<Clip>>
) : FlowCollector<ClipFeed> {
    override suspend fun emit(value: ClipFeed) = downstream.emit(value.clips)
}
