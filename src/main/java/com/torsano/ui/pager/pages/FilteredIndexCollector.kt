package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredIndexCollector(
    private val downstream: FlowCollector<Int?>,
    private val holder: PollViewModel
) : FlowCollector<String?> {
    /**
     * Emits the position of the first matching answer, -1 when no page matches, or null while no
     * answer is chosen.
     */
    override suspend fun emit(value: String?) {
        val index = value?.let { answerId -> holder.pollPages.indexOfFirst { it.id == answerId } }
        downstream.emit(index)
    }
}
