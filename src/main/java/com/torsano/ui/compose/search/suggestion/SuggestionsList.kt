/*
 * Shows the current SearchUiState's suggestions as a lazily composed vertical list with one
 * SearchSuggestionItem per entry. Each item receives the same query, theme and callback, so every
 * row highlights the same searchText.
 */
package com.torsano.ui.compose.search.suggestion

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.search.SearchAction
import com.torsano.ui.compose.search.SearchUiState

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SuggestionsList(
    searchUiState: SearchUiState,
    theme: UiTheme.Theme,
    searchEventCallback: (SearchAction) -> Unit
) {
    LazyColumn {
        // The index is ignored. animateItemPlacement animates rows to their new positions when the
        // suggestions list changes.
        itemsIndexed(searchUiState.suggestions) { _, suggestion ->
            SearchSuggestionItem(
                modifier = Modifier.animateItemPlacement(),
                theme = theme,
                suggestion = suggestion,
                searchEventCallback = searchEventCallback,
                searchText = searchUiState.searchText
            )
        }
    }
}
