/*
 * Passes a clip on to the wrapped collector only when its uri is non-empty; a value that is not a
 * Clip makes the cast throw.
 */
package com.torsano.pager

import com.torsano.clip2.Clip
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyFilterCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
  public override suspend fun emit(`value`: Any?) {
    if ((value as Clip).uri.length > 0) {
      collector.emit(value)
    }
  }
}
