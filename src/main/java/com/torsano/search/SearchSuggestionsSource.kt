/*
 * Forwards suggestion lookups straight to the search API, returning its string list.
 */
package com.torsano.search

internal class SearchSuggestionsSource(private val searchApiService: SearchApi) {
    suspend fun fetch(query: String): List<String> = searchApiService.searchSuggestions(query)
}
