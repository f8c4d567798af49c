/*
 * Builds a list of vote counts from the poll pages on each emission and adds one at the index
 * given by a non-null value.
 */
package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.FlowCollector

internal class CounterListCollector(
    private val collector: FlowCollector<List<Int>>,
    private val viewModel: com.torsano.ui.pager.pages.PollViewModel
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        val currentCounters =
            viewModel.pollPages.map { it.voteCount }.toMutableList()
        value?.let {
            // An index outside the range of pollPages throws IndexOutOfBoundsException.
            currentCounters[it] = currentCounters[it] + 1
        }

        collector.emit(currentCounters.toList())
    }
}
