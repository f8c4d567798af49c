package com.torsano.search2

import kotlin.coroutines.cancellation.CancellationException

internal class SearchSuggestionsLoader(private val viewModel: SearchViewModel, private val query: CharSequence) {

    /**
     * suggestionsLoading is reset in finally unless the load is cancelled. Any other Exception from fetch leaves an empty
     * list.
     */
    suspend fun load() {
        viewModel.suggestionsLoading.value = true
        val resultFlow = viewModel.suggestionList
        var cancelled = false
        val suggestions = try {
            viewModel.suggestionSource.fetch(query.toString())
        } catch (e: CancellationException) {
            cancelled = true
            throw e
        } catch (e: Exception) {
            emptyList()
        } finally {
            if (!cancelled) viewModel.suggestionsLoading.value = false
        }
        resultFlow.value = suggestions
    }
}
