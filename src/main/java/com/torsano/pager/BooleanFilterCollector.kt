/*
 * Passes a value on to the wrapped collector only when it is false; a null or non-Boolean value
 * makes the cast throw.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilterCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
  public override suspend fun emit(`value`: Any?) {
    if (!(value as Boolean)) {
      collector.emit(value)
    }
  }
}
