/*
 * Flow collector adapter that maps each ClipLike to its likeCount and emits that Int downstream.
 */
package com.torsano.pager

import com.torsano.clip2.ClipLike
import kotlinx.coroutines.flow.FlowCollector

internal class CountMapCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<ClipLike> {
    override suspend fun emit(value: ClipLike) = downstream.emit(value.likeCount)
}
