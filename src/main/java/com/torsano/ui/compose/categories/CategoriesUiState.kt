/*
 * Holds one immutable snapshot of what the categories screen shows; CategoryScreen reads it to
 * decide which overlays to draw.
 */
package com.torsano.ui.compose.categories

import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search2.SearchInput

internal data class CategoriesUiState(
    val storiesVisible: Boolean,
    val clipsVisible: Boolean,
    val searchInProgress: Boolean,
    val hasSearchResults: Boolean,
    val hasSearchNoSearchResults: Boolean,
    val theme: UiTheme.Theme,
    val searchInput: SearchInput?
)
