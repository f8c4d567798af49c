/*
 * Builds the search screen from a Scaffold holding a top bar and a body column, with each part of
 * the body chosen by flags on SearchUiState. User actions leave the screen only as SearchAction
 * values passed to searchEventCallback. Apart from one remembered interaction source, the screen
 * keeps no state of its own. The no-results view, suggestions list and spinner are each shown when
 * their own flag is set, and the results list is always composed after them.
 */
package com.torsano.ui.compose.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search2.SearchViewModel
import com.torsano.ui.compose.search.results.NoResultsView
import com.torsano.ui.compose.search.results.StorytellerSearchResults
import com.torsano.ui.compose.search.suggestion.SuggestionsList
import com.torsano.ui.list.StorytellerListViewDelegate

@Composable
internal fun SearchScreen(
    theme: UiTheme.Theme,
    searchEventCallback: (SearchAction) -> Unit,
    searchUiState: SearchUiState,
    searchViewModel: SearchViewModel,
    storiesDelegate: StorytellerListViewDelegate,
    storiesDataModel: StorytellerStoriesDataModel,
    clipsDelegate: StorytellerListViewDelegate,
    clipsDataModel: StorytellerClipsDataModel,
){

    // Zero insets mean the Scaffold adds no system-bar padding, so paddingValues only accounts for
    // the top bar.
    val windowInsets = WindowInsets(0.dp)
    val backgroundColor = Color(theme.getBackgroundColor())
    // The interaction source is remembered so it survives recomposition. With indication = null, a
    // root click draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // A tap on the screen that no child handles sends RootClick through the same callback the top
    // bar and suggestions use.
    Scaffold(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                searchEventCallback(SearchAction.RootClick)
            }
        ),
        topBar = {
            SearchTopBar(
                theme = theme,
                searchViewModel = searchViewModel,
                searchUiState = searchUiState,
                searchEventCallback = searchEventCallback)
        },
        containerColor = backgroundColor,
        contentWindowInsets = windowInsets,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(top = 4.dp),
                verticalArrangement = if (searchUiState.searchSuggestionContainer && !searchUiState.searchSuggestionSpinner) Arrangement.Top else Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The box fills the column so NoResultsView is centered in the space below the top
                // bar.
                if (searchUiState.noSearchResults) {
                    val modifier = Modifier.fillMaxSize()
                    Box(
                        modifier,
                        contentAlignment = Alignment.Center
                    ) {
                        NoResultsView(theme = theme)
                    }
                }
                // This is the same condition that sets the column to Arrangement.Top, so the list
                // starts at the top. In every other case the column centers its content.
                if (searchUiState.searchSuggestionContainer && !searchUiState.searchSuggestionSpinner) {
                    SuggestionsList(searchUiState, theme, searchEventCallback)
                }

                // The spinner shows while a search or a suggestion load is running. For example,
                // if both searchSuggestionContainer and searchSuggestionSpinner are true, the
                // suggestions are hidden and the spinner is centered.
                if (searchUiState.searchInProgress || searchUiState.searchSuggestionSpinner) {
                    val modifier = Modifier.fillMaxSize()
                    // The spinner uses the theme's primary white in dark mode and its primary
                    // black otherwise.
                    val spinnerColor = if (theme.isDarkMode) theme.colors.white.primary else theme.colors.black.primary
                    Box(
                        modifier,
                        contentAlignment = Alignment.Center
                    ) {


                        CircularProgressIndicator(
                            modifier = Modifier.wrapContentSize(),
                            color = Color(spinnerColor),
                        )
                    }
                }

                // StorytellerSearchResults is always composed and is given the whole state, so the
                // decision on what results to show belongs to it.
                StorytellerSearchResults(
                    theme = theme,
                    searchUiState = searchUiState,
                    storiesDelegate = storiesDelegate,
                    storiesDataModel = storiesDataModel,
                    clipsDelegate = clipsDelegate,
                    clipsDataModel = clipsDataModel
                )
            }
        }
    )
}
