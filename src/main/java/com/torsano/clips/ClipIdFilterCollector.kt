/*
 * Maps each collected Clip to whether its id equals targetId, and forwards that Boolean to the
 * downstream collector.
 */
package com.torsano.clips

import com.torsano.clip2.Clip
import kotlinx.coroutines.flow.FlowCollector

internal class ClipIdFilterCollector(
    private val downstream: FlowCollector<Boolean>,
    private val targetId: String
): FlowCollector<Clip> {
    override suspend fun emit(value: Clip) {
        downstream.emit(value.id == targetId)
    }
}
