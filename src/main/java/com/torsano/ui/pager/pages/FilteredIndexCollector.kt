package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredIndexCollector(
    private val downstream: FlowCollector<Int>,
    private val holder: PollViewModel
) : FlowCollector<String> {
    /**
     * Emits the position of the first matching answer, or -1 when no page matches.
     */
    override suspend fun emit(value: String) {
        val index = holder.pollPages.indexOfFirst { it.answerId == value }
        downstream.emit(index)
    }
}
