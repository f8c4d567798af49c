package com.torsano.player

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the values equal to its tag, so a TaggedFlow waits for that one id.
 */
internal class TaggedFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val tag: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == tag) downstream.emit(value)
    }
}
