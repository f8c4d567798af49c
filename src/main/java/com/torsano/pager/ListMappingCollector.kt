/*
 * Forwards each ClipFeed's clips downstream; the cast to List<T> is unchecked, so a wrong T fails
 * only when elements are read.
 */
package com.torsano.pager

import com.torsano.clip2.ClipFeed
import kotlinx.coroutines.flow.FlowCollector

class ListMappingCollector<T>(
    private val collector: FlowCollector<List<T>>
) : FlowCollector<ClipFeed> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: ClipFeed) {
        collector.emit(value.clips as List<T>)
    }
}
