/*
 * Lets a collector of share-count text collect ClipShare values by forwarding each value's
 * shareCountText, which may be null.
 */
package com.torsano.pager

import com.torsano.clip2.ClipShare
import kotlinx.coroutines.flow.FlowCollector

internal class ClipIdMapCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<ClipShare> {

    override suspend fun emit(value: ClipShare) {
        collector.emit(value.shareCountText)
    }
}
