/*
 * Reruns the current search whenever a filter arrives; the filter value itself is ignored.
 */
package com.torsano.search2

import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector internal constructor(
    private val viewModel: SearchViewModel
) : FlowCollector<SearchFilter> {

    override suspend fun emit(value: SearchFilter) {
        val query = viewModel.query.value
        // A null or empty query triggers nothing.
        if (!query.isNullOrEmpty()) {
            viewModel.updateQuery(query)
        }
    }
}
