/*
 * Reduces nine values from a combined flow array to one Boolean and emits it. The indexes 0 to 8
 * must follow the order of the combined flows, or a cast fails.
 */
package com.torsano.search2

import kotlinx.coroutines.flow.FlowCollector

internal class SearchStateCombiner (private val viewModel: SearchViewModel) {
        suspend fun combine(flowCollector: FlowCollector<Boolean>, values: Array<Any?>) {
            val loading = values[0] as Boolean
            val list = values[1] as List<String>
            val showFilterStrategy = values[2] as Boolean
            val showEmptySuggestions = values[3] as Boolean
            val query = values[4] as CharSequence
            val queryUpdated = values[5] as Boolean
            val searchStateChanged = values[6] as Boolean
            val queryReady = values[7] as Boolean
            val isUpdated = values[8] as Boolean
            var result = false
            // Branches are tested in order: queryReady wins, then isUpdated clears isDirty and
            // emits false.
            if (queryReady) {
                result = false
            } else if (isUpdated) {
                viewModel.isDirty.value = false
            } else if (showEmptySuggestions) {
                // With no suggestions, no filter strategy and query "ab", the result is true.
                result = list.isEmpty() && !showFilterStrategy && query.length > 0
            } else {
                result = loading && !queryUpdated && !searchStateChanged
            }
            flowCollector.emit(
                result
            )
        }
    }
