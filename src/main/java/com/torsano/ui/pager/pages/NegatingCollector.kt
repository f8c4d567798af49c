package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.FlowCollector

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 * 
 * @param downstream The downstream FlowCollector
 */
internal class NegatingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    /** 
     * Emits the negated value to the downstream FlowCollector
     * 
     * @param value The value to negate
     */
    override suspend fun emit(value: Boolean) {
        // Each input yields exactly one inverted output; nothing is filtered.
        downstream.emit(!value)
    }
}
