/*
 * Bundles the search screen's visibility and progress flags, suggestion list, typed text and
 * optional search input into one immutable value.
 */
package com.torsano.ui.compose.search

import com.torsano.search2.SearchInput

/**
 * As a data class, states compare by value and change through copy.
 */
internal data class SearchUiState(
    val searchSuggestionContainer: Boolean,
    val searchSuggestionSpinner: Boolean,
    val searchVisible: Boolean,
    val noSearchResults: Boolean,
    val searchInProgress: Boolean,
    val suggestions: List<String>,
    val searchText: String,
    val hasSearchResultsContainer: Boolean,
    val storiesVisible: Boolean,
    val clipsVisible: Boolean,
    val clearButtonVisibility: Boolean,
    val searchBtnVisible: Boolean,
    val searchFilters: Boolean,
    val searchInput: SearchInput?
)
