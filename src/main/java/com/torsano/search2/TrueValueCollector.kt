/*
 * Forwards nullable Booleans downstream as plain Booleans.
 */
package com.torsano.search2

import kotlinx.coroutines.flow.FlowCollector

internal class TrueValueCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Null counts as false; only true stays true.
        val unboxed = value == true

        downstream.emit(unboxed)
    }
}
