/*
 * Forwards each boolean to the wrapped collector, turned to false whenever the state's isPreview
 * is set.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringFlowCollector(private val collector: FlowCollector<Boolean>, private val state: ClipViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(value && !state.isPreview)
    }
}
