/*
 * Records a DISMISSED_FILTERS user activity for the search screen and then turns search off. log
 * reads the view model's dirty flag, raw input, current query and filter settings. It fills the
 * event from the state holder's searchState and storyContext and sends it through the analytics
 * tracker. Last, it sets isSearchEnabled to false, which feeds the view model's combined result
 * and input flows.
 */
package com.torsano.search2

import com.torsano.analytics2.findCategory
import com.torsano.analytics3.DefaultAnalyticsTracker
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.dtos.ReadStatus
import com.torsano.ui.search.SearchFragment
import kotlinx.coroutines.flow.update

internal class SearchActivityLogger(private val fragment: SearchFragment) {

    fun log() {
        // All four view-model values are read before the event is built, so the event reflects the
        // state at the moment of dismissal.
        val isDirty = fragment.viewModel.isDirty.value
        val rawInput = fragment.viewModel.rawInput.value
        val inputQuery = fragment.viewModel.currentInput().searchQuery
        val browseFilters = fragment.viewModel.filterSettings.value
        with(fragment.stateHolder) {
            // analytics must be a DefaultAnalyticsTracker; any other type makes this cast throw
            // ClassCastException.
            val analyticsTracker = analytics as DefaultAnalyticsTracker

            // Every searchState field is null when searchState is null. Category data prefers the
            // story and falls back to storyContext, and currentCategory also falls back when
            // findCategory returns null. isEnabled true maps to READ, false to UNREAD, and null
            // stays null. searchFilter uses the same contentType&datePosted format as
            // FilterQueryBuilder.buildQuery.
            analyticsTracker.trackActivity(
                UserActivity(
                    type = UserActivity.EventType.DISMISSED_FILTERS,
                    isSuggestion = isDirty,
                    initialInput = rawInput,
                    searchTerm = inputQuery,
                    storyPlaybackMode = PlaybackMode.LIST.mode,
                    storyId = searchState?.story?.id,
                    storyIndex = searchState?.storyIndex,
                    storyTitle = searchState?.story?.titles?.internal,
                    storyDisplayTitle = searchState?.story?.titles?.longDisplay,
                    storyReadStatus = searchState?.isEnabled?.let { read ->
                        if (read) ReadStatus.READ.value else ReadStatus.UNREAD.value
                    },
                    storyPageCount = searchState?.story?.pageCount,
                    pageId = searchState?.page?.id,
                    pageType = searchState?.page?.type?.value,
                    pageIndex = searchState?.pageIndex,
                    pageTitle = searchState?.page?.title,
                    pageHasAction = searchState?.page?.hasAction,
                    pageActionText = searchState?.page?.swipeUpText,
                    pageActionUrl = analyticsTracker.filterSwipeUpUrl(
                        searchState?.page?.swipeUpUrl, searchState?.page
                    ),
                    categoryDetails = searchState?.story?.categories ?: storyContext?.categories,
                    categories = searchState?.story?.categoryNames
                        ?: storyContext?.categories?.map { category ->
                            category.name
                        },
                    currentCategory = searchState?.story?.let { story ->
                        story.findCategory(searchState?.categories)
                    } ?: storyContext?.category,
                    searchFrom = searchFrom.serializedValue,
                    clipId = storyContext?.clipId,
                    clipTitle = storyContext?.clipTitle,
                    clipIndex = storyContext?.order,
                    collection = storyContext?.collectionId,
                    searchSort = browseFilters.sortOrder.serializedValue,
                    searchFilter = "contentType=${browseFilters.contentType.serializedValue}&" +
                            "datePosted=${browseFilters.datePosted.queryValue}"
                )
            )

        }
        // Runs only after trackActivity, so the event is sent before search is switched off.
        fragment.viewModel.isSearchEnabled.update { false }
    }
}
