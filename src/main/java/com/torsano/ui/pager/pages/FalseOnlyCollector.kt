package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a value to [delegate] only when it is `false`.
 */
class FalseOnlyCollector(private val delegate: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // False values are the only ones forwarded; null or non-Boolean values throw.
        if (!(value as Boolean)) delegate.emit(value)
    }
}
