package com.torsano.clips2

import kotlinx.coroutines.flow.FlowCollector

// Emits whether each incoming set contains the given value
class ContainsFilterCollector(
    private val downstream: FlowCollector<Boolean>,
    private val value: String
) : FlowCollector<Set<String>> {

    override suspend fun emit(value: Set<String> ) {
        // The parameter shadows the property, so this.value is the searched string.
        val result = value.contains(this.value)
        downstream.emit(result)
    }

}
