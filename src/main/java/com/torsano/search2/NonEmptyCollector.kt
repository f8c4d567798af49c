/*
 * Maps each emitted text to whether its length is above zero and forwards that Boolean downstream.
 */
package com.torsano.search2

import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<CharSequence> {
    override suspend fun emit(value: CharSequence) {
        downstream.emit(value.isNotEmpty())
    }
}
