/*
 * Forwards each Boolean to the downstream collector inverted, so true arrives as false and false
 * as true.
 */
package com.torsano.search2

import kotlinx.coroutines.flow.FlowCollector

internal class NegatingCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(value.not())
    }
}
