/*
 * Builds the search screen's Compose content from a SearchFragment. It collects the view model's
 * flows and the fragment's selection as Compose state, packs their current values into a
 * SearchUiState, and passes that to SearchScreen with the resolved theme, the callbacks, both
 * delegates and the stories and clips data models. When any collected flow emits, the screen
 * recomposes with the new value. Flows collected without an initial value, such as isErrorVisible,
 * isLoading and selection, must be StateFlows, because Compose defines collectAsState() without an
 * initial only for StateFlow.
 */
package com.torsano.search2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.search.SearchScreen
import com.torsano.ui.compose.search.SearchUiState
import com.torsano.ui.search.SearchFragment

internal class SearchScreenComposable(
    private val composeView: ComposeView,
    private val fragment: SearchFragment
) {
    @Composable
    operator fun invoke() {
        // Disposes the composition when the view tree's lifecycle is destroyed, not when the view
        // is detached from its window.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // activityViewModel is the fragment itself, and the flows below come from its viewModel
        // property.
        val activityViewModel = fragment

        // The query starts as an empty string until the flow emits, and is turned into a String
        // further down.
        val query = activityViewModel.viewModel.query.collectAsState("")

        val state = fragment.searchContainer
        // The theme is resolved against the fragment's context on every recomposition.
        val theme: UiTheme.Theme = state.resolveTheme(fragment.requireContext())
        val actions = fragment.searchCallbacks

        // These flags start as false, so the first frame renders with them off until their flows
        // emit.
        val suggestionFlowWrapper = activityViewModel.viewModel.suggestionFlowWrapper.collectAsState(false)
        val isLoadingState: Boolean = suggestionFlowWrapper.value
        val filterAndSuggestionFlow =
            activityViewModel.viewModel.filterAndSuggestionFlow.collectAsState(false)
        val isShowingFilters: Boolean = filterAndSuggestionFlow.value
        val suggestionFlow =
            activityViewModel.viewModel.suggestionFlow.collectAsState(false)
        val shouldDoSearch: Boolean = suggestionFlow.value
        val resultsFlow =
            activityViewModel.viewModel.resultsFlow.collectAsState(false)
        val shouldShowFilters: Boolean = resultsFlow.value

        val isSuggestionVisible =
            activityViewModel.viewModel.isSuggestionsVisible.collectAsState(false)

        val suggestionList = activityViewModel.viewModel.suggestionList.collectAsState(
            initial = emptyList()
        )

        val query1 = query.value.toString()
        val isSearching =
            activityViewModel.viewModel.selectionTracker.collectAsState(false)
        val searchPerformed = activityViewModel.viewModel.isErrorVisible.collectAsState()
        val isLoading = activityViewModel.viewModel.isLoading.collectAsState()

        val orientationState =
            activityViewModel.viewModel.queryHistory.collectAsState(initial = false)

        val loadingState =
            activityViewModel.viewModel.inputStateFlow.collectAsState(initial = false)

        val errorState =
            activityViewModel.viewModel.inputStateWrapper.collectAsState(initial = false)


        // The selection comes from the fragment, not the view model, and starts from its current
        // value.
        val pendingSelectedFilters = fragment.selection.collectAsState()
        // The arguments are positional, so their order must match SearchUiState's constructor;
        // swapping two Booleans would still compile but attach each value to the wrong field.
        val state1 =
            SearchUiState(
                isLoadingState,
                isShowingFilters,
                shouldDoSearch,
                shouldShowFilters,
                isSuggestionVisible.value,
                suggestionList.value,
                query1,
                isSearching.value,
                searchPerformed.value,
                isLoading.value,
                orientationState.value,
                loadingState.value,
                errorState.value,
                pendingSelectedFilters.value
            )

        val storiesModel: StorytellerStoriesDataModel = fragment.storiesModel
        val clipsModel: StorytellerClipsDataModel = fragment.clipsModel
        SearchScreen(
            theme,
            actions,
            state1,
            activityViewModel.viewModel,
            // SearchClipsDelegate keeps results unless the filter is clips only, so it reports the
            // stories row; SearchStoriesDelegate reports the clips grid.
            fragment.clipsDelegate,
            storiesModel,
            fragment.storiesDelegate,
            clipsModel
        )
    }
}
