/*
 * Passes downstream only the values equal to targetValue, null included, and drops every other
 * value.
 */
package com.torsano.player

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlowCollector(
    val downstream: FlowCollector<String?>,
    val targetValue: String?,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value == targetValue) {
            downstream.emit(value)
        }
    }
}
