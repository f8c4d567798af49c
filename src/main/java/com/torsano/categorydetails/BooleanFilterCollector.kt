/*
 * Adapts a collector of non-null Booleans to accept nullable values, so null and false are both
 * forwarded as false.
 */
package com.torsano.categorydetails

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        downstream.emit(value == true)
    }
}
