/*
 * Closed set of search events that a when can match exhaustively; cases without data are singleton
 * objects, and the rest carry their input as data-class fields.
 */
package com.torsano.ui.compose.search

sealed class SearchAction {
    object BackButton : SearchAction()
    object RootClick : SearchAction()
    data class SearchTextChanged(val text: String) : SearchAction()
    object OnSearchTriggered : SearchAction()
    /**
     * Carries the current search text alongside the suggestion, as SuggestionSelected does.
     */
    data class FillInSuggestion(val searchText: String, val suggestion: String) : SearchAction()
    data class SuggestionSelected(val searchText: String, val suggestion: String) : SearchAction()
    data class OnFocusChanged(val focused: Boolean) : SearchAction()
    object ClearClick : SearchAction()
    object OnSearchFiltersClick : SearchAction()
}
