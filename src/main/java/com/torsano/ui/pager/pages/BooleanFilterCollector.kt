package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.FlowCollector

/**
 * Here we map the value to a boolean representing whether the text is non null
 */
internal class BooleanFilterCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Every value is forwarded, null as false and anything else as true. Nothing is dropped.
        collector.emit(value != null)
    }
}
