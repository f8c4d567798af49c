/*
 * Wraps a Boolean flow collector so that true emissions are dropped and false ones reach the
 * downstream collector.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.FlowCollector

// Passes on only false values.
internal class BooleanFilterCollector2(private val downstream: FlowCollector<Boolean>) :
  FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    if (value) {
      return
    }
    downstream.emit(value)
  }
}
