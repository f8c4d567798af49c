/*
 * Collector adapter that maps each ClipShare to its shareCount and forwards that integer
 * downstream.
 */
package com.torsano.pager

import com.torsano.clip2.ClipShare
import kotlinx.coroutines.flow.FlowCollector

internal class IntegerMappingCollector(private val downstream: FlowCollector<Int>) : FlowCollector<ClipShare> {
  override suspend fun emit(value: ClipShare) {
    downstream.emit(value.shareCount)
  }
}
