package com.torsano.search2

internal class SearchSuggestionsLoader(private val viewModel: SearchViewModel, private val query: CharSequence) {

    /**
     * suggestionsLoading is always reset in finally. Any Exception from fetch leaves an empty
     * list.
     */
    suspend fun load() {
        viewModel.suggestionsLoading.value = true
        val resultFlow = viewModel.suggestionList
        val suggestions = try {
            viewModel.suggestionSource.fetch(query.toString())
        } catch (e: Exception) {
            emptyList()
        } finally {
            viewModel.suggestionsLoading.value = false
        }
        resultFlow.value = suggestions
    }
}
