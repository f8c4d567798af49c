/*
 * Turns a stream of ClipShare maps into a stream for one key. Each map is reduced to its entry for
 * key, or, when the key is absent, to a ClipShare built from key, 0 and an empty string.
 */
package com.torsano.clip

import com.torsano.clip2.ClipShare
import kotlinx.coroutines.flow.FlowCollector

internal class MapEntryFlowCollector2(
    private val collector: FlowCollector<ClipShare>,
    private val key: String
) : FlowCollector<Map<String, ClipShare>> {
    override suspend fun emit(value: Map<String, ClipShare>) {
        collector.emit(value[key] ?: ClipShare(key, 0, ""))
    }
}
