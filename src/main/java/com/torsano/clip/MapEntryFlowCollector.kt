/*
 * Turns a stream of ClipLike maps into a stream for one key. Each map is reduced to its entry for
 * key, or, when the key is absent, to a ClipLike built from key, false, 0 and an empty string.
 */
package com.torsano.clip

import com.torsano.clip2.ClipLike
import kotlinx.coroutines.flow.FlowCollector

internal class MapEntryFlowCollector(
    private val collector: FlowCollector<ClipLike>,
    private val key: String
) : FlowCollector<Map<String, ClipLike>> {
    override suspend fun emit(value: Map<String, ClipLike>) {
        collector.emit(value[key] ?: ClipLike(key, false, 0, ""))
    }

}
