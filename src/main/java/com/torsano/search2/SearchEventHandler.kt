/*
 * Maps each SearchAction from the search screen to changes on the fragment's SearchViewModel, back
 * navigation, keyboard hiding, analytics calls on the state holder, or opening the filters sheet.
 * Many branches write the same view model flows, such as query, rawInput, isDirty,
 * selectedSuggestion, isSuggestionsVisible and isFocused. Submitting text or picking a suggestion
 * calls updateQuery only when the text differs from pendingText. If it matches, the same collapse
 * steps run instead: hide suggestions, mark a selection, drop focus and request a clear. Actions
 * not matched fall into an empty branch.
 */
package com.torsano.search2

import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import com.torsano.analytics2.findCategory
import com.torsano.analytics3.DefaultAnalyticsTracker
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.dtos.ReadStatus
import com.torsano.support.withArguments
import com.torsano.ui.compose.search.SearchAction
import com.torsano.ui.search.SearchFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SearchEventHandler(private val fragment: SearchFragment) : (SearchAction) -> Unit {
    override fun invoke(action: SearchAction) {
        when (action) {
            SearchAction.BackButton -> {
                fragment.apply {
                    // closedReason is set before onBackPressed, so it is already in place when the
                    // back navigation runs.
                    closedReason = ClosedReason.BACK_BUTTON_TAPPED
                    requireActivity().onBackPressed()
                }
            }

            // Empties the field, drops any selection, cancels any running suggestion job and emits
            // an empty search event.
            SearchAction.ClearClick -> {
                val viewModel = fragment.viewModel
                viewModel.query.value = ""
                viewModel.selectedSuggestion.value = null
                viewModel.searchJob?.cancel()
                viewModel.searchEvents.tryEmit("")
            }

            SearchAction.OnSearchFiltersClick -> {
                // Checking the "filters" tag stops a second sheet from opening while one is
                // already shown.
                if(fragment.childFragmentManager.findFragmentByTag("filters") == null) {
                    // Story, page and clip context come from the state holder, and any of them may
                    // be null. Each null leaves the matching analytics fields null.
                    val tracker = fragment.stateHolder
                    val isDirty = fragment.viewModel.isDirty.value
                    val initialInput = fragment.viewModel.rawInput.value
                    val searchTerm = fragment.viewModel.currentInput().searchQuery
                    val searchFilter = fragment.viewModel.filterSettings.value
                    val story = tracker.searchState?.story
                    val storyIndex = tracker.searchState?.storyIndex
                    val page = tracker.searchState?.page
                    val pageIndex = tracker.searchState?.pageIndex
                    val clip = tracker.storyContext
                    val playbackMode = PlaybackMode.LIST
                    val searchFrom = tracker.searchFrom
                    val contextCategories = tracker.searchState?.categories
                    val isRead = tracker.searchState?.isEnabled
                    // The cast throws if the tracker is any other implementation.
                    val analytics = tracker.analytics as DefaultAnalyticsTracker
                    // isRead true maps to READ and false to UNREAD, and null stays null.
                    // Categories and details come from the story, with the clip's as a fallback
                    // when there is no story. The current category comes from the story's match
                    // against the context categories, otherwise from the clip. For example,
                    // searchFilter becomes "contentType=<type>&datePosted=<date>" built from the
                    // filter settings.
                    analytics.trackActivity(
                        UserActivity(
                            type = UserActivity.EventType.OPENED_FILTERS,
                            storyId = story?.id,
                            storyIndex = storyIndex,
                            storyTitle = story?.titles?.internal,
                            storyDisplayTitle = story?.titles?.longDisplay,
                            storyReadStatus = isRead?.let { (if (it) ReadStatus.READ else ReadStatus.UNREAD).value },
                            storyPageCount = story?.pageCount,
                            clipId = clip?.clipId,
                            clipTitle = clip?.clipTitle,
                            clipIndex = clip?.order,
                            pageId = page?.id,
                            pageType = page?.type?.value,
                            pageIndex = pageIndex,
                            pageTitle = page?.title,
                            pageHasAction = page?.hasAction,
                            pageActionText = page?.swipeUpText,
                            pageActionUrl = analytics.filterSwipeUpUrl(page?.swipeUpUrl, page),
                            searchFrom = searchFrom.serializedValue,
                            searchTerm = searchTerm,
                            searchSort = searchFilter.sortOrder.serializedValue,
                            searchFilter = "contentType=" + searchFilter.contentType.serializedValue +
                                "&datePosted=" + searchFilter.datePosted.queryValue,
                            initialInput = initialInput,
                            isSuggestion = isDirty,
                            storyPlaybackMode = playbackMode.mode,
                            categories = story?.categoryNames ?: clip?.categories?.map { it.name },
                            collection = clip?.collectionId,
                            currentCategory = story?.let { it.findCategory(contextCategories) }
                                ?: clip?.category,
                            categoryDetails = story?.categories ?: clip?.categories
                        )
                    )
                    // Passes the fragment's scope under ARG_SCOPE_ID and shows the sheet under the
                    // tag that the check above looks for.
                    SearchFiltersSheet()
                        .withArguments("ARG_SCOPE_ID" to fragment.scope)
                        .show(fragment.childFragmentManager, "filters")
                }
            }

            SearchAction.OnSearchTriggered -> {
                // An empty query ends here with no state change.
                if(fragment.viewModel.currentInput().searchQuery.isNotEmpty()){
                    // Records the submitted text as typed input rather than as a suggestion.
                    fragment.viewModel.rawInput.value = fragment.viewModel.currentInput().searchQuery
                    fragment.viewModel.isDirty.value = false
                    val viewModel = fragment.viewModel
                    val query = viewModel.query.value
                    // updateQuery runs only for non-blank text that differs from pendingText.
                    // Submitting the pending text again only collapses the suggestion UI.
                    if (!query.isNullOrBlank() && viewModel.pendingText != query) {
                        viewModel.updateQuery(query)
                    } else {
                        viewModel.isSuggestionsVisible.value = false
                        viewModel.selectedSuggestion.value = true
                        viewModel.isFocused.value = false
                        viewModel.clearRequested.tryEmit(Unit)
                    }
                    // Runs after rawInput and isDirty were set above, so it reports isDirty as
                    // false and the submitted text.
                    fragment.stateHolder.trackSearch(
                        fragment.viewModel.isDirty.value,
                        fragment.viewModel.rawInput.value,
                        fragment.viewModel.currentInput().searchQuery,
                        fragment.viewModel.filterSettings.value
                    )
                    fragment.viewModel.isLoading.update { false }
                }
            }

            SearchAction.RootClick -> {
                // Tapping outside the field hides the software keyboard.
                fragment.insetsController.hide(WindowInsetsCompat.Type.ime())
            }

            is SearchAction.SearchTextChanged -> fragment.viewModel.query.value = action.text

            is SearchAction.FillInSuggestion -> {
                // Puts the suggestion into the field without calling updateQuery. rawInput keeps
                // the text the field had before, and a search event is emitted for the suggestion.
                fragment.stateHolder.trackSuggestionUsed(action.searchText)
                val viewModel = fragment.viewModel
                viewModel.rawInput.value = viewModel.query.value.toString()
                viewModel.query.value = action.suggestion
                viewModel.searchEvents.tryEmit(action.suggestion)
            }

            is SearchAction.SuggestionSelected -> if (fragment.viewModel.pendingText == action.suggestion) {
                // Choosing the suggestion that is already pending only collapses the UI.
                val viewModel = fragment.viewModel
                viewModel.isSuggestionsVisible.value = false
                viewModel.selectedSuggestion.value = true
                viewModel.isFocused.value = false
                viewModel.clearRequested.tryEmit(Unit)
            } else {
                // The previous field text becomes rawInput and isDirty marks that a suggestion was
                // used. Both tracking calls run before updateQuery starts the new query.
                fragment.viewModel.rawInput.value = fragment.viewModel.query.value.toString()
                fragment.viewModel.isDirty.value = true
                fragment.stateHolder.trackSuggestionUsed(fragment.viewModel.rawInput.value)
                fragment.stateHolder.trackSearch(
                    true,
                    action.searchText,
                    action.suggestion,
                    fragment.viewModel.filterSettings.value
                )
                fragment.viewModel.updateQuery(action.suggestion)
            }

            is SearchAction.OnFocusChanged -> {
                val viewModel = fragment.viewModel
                val focused = action.focused
                if (focused) {
                    viewModel.searchJob?.cancel()
                    val text = viewModel.query.value
                    // Cancels the previous job and starts a new one that loads suggestions for the
                    // text present when focus arrived.
                    viewModel.searchJob = viewModel.viewModelScope.launch {
                        viewModel.loadSuggestions(text)
                    }
                }
                // Updated on both gaining and losing focus; losing focus leaves searchJob running.
                viewModel.isFocused.value = focused
            }

            else -> {}
        }
    }
}
