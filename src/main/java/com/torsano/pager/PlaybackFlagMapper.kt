/*
 * Collects ClipLike values and forwards only each one's didLike flag to the downstream collector.
 */
package com.torsano.pager

import com.torsano.clip2.ClipLike
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackFlagMapper(private val downstream: FlowCollector<Boolean>)  : FlowCollector<ClipLike> {

    override suspend fun emit(value: ClipLike) {
        downstream.emit(value.didLike)
    }
}
