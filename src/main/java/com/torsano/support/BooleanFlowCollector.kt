/*
 * Adapts an untyped collector to a Boolean one by casting each value, so a null or non-Boolean
 * value throws.
 */
package com.torsano.support

import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(value as Boolean)
    }
}
