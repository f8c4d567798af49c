/*
 * When the raw input is empty, the selected suggestion is cleared and suggestions are hidden.
 * Otherwise the selection takes the isError value, and suggestions show only when there is no
 * error.
 */
package com.torsano.search2

internal class SearchEmptyStateUpdater(private val viewModel: SearchViewModel) {
    suspend fun update(isError: Boolean) {
        val isEmpty = viewModel.rawInput.value.isEmpty()
        viewModel.selectedSuggestion.value = if (!isEmpty) isError else null
        viewModel.isSuggestionsVisible.value = !isEmpty && !isError
    }
}
