package com.torsano.search2

import com.torsano.analytics2.StoryCategories
import com.torsano.analytics3.DefaultAnalyticsTracker
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.dtos.ReadStatus
import com.torsano.ui.search.SearchFragment
import kotlinx.coroutines.flow.update

class SearchActivityLogger(private val fragment: SearchFragment) {

    /**
     * Records a DISMISSED_FILTERS event from current view-model and state-holder values, then
     * turns search off.
     */
    fun log() {
        val isDirty = fragment.viewModel.isDirty.value
        val rawInput = fragment.viewModel.rawInput.value
        val inputQuery = fragment.viewModel.currentInput().searchQuery
        val browseFilters = fragment.viewModel.filterSettings.value
        with(fragment.stateHolder) {
            // Throws ClassCastException if analytics is any other tracker type; the event is then
            // not sent and search stays enabled.
            val analyticsTracker = analytics as DefaultAnalyticsTracker

            // Every searchState field is null when searchState is null. The category fields fall
            // back to storyContext, and storyReadStatus stays null when isRead is null.
            analyticsTracker.trackActivity(
                UserActivity(
                    eventType = UserActivity.EventType.DISMISSED_FILTERS,
                    modifiedContentSearchWithinFilterAtHideContent = isDirty,
                    rawInput = rawInput,
                    latestInputElement = inputQuery,
                    playbackMode = PlaybackMode.LIST.mode,
                    storyId = searchState?.story?.id,
                    storyIndex = searchState?.storyIndex,
                    storyInternalTitle = searchState?.story?.titles?.internal,
                    storyName = searchState?.story?.titles?.longDisplay,
                    storyReadStatus = searchState?.isRead?.let { read ->
                        if (read) ReadStatus.READ.value else ReadStatus.UNREAD.value
                    },
                    storyClipsCount = searchState?.story?.pageCount,
                    clipId = searchState?.page?.id,
                    clipType = searchState?.page?.type?.value,
                    clipPageIndex = searchState?.pageIndex,
                    clipTitle = searchState?.page?.title,
                    clipHasCta = searchState?.page?.hasAction,
                    clipCtaText = searchState?.page?.swipeUpText,
                    clipCtaLink = analyticsTracker.filterSwipeUpUrl(
                        searchState?.page?.swipeUpUrl, searchState?.page
                    ),
                    currentStoryContent = searchState?.story?.categories ?: storyContext?.categories,
                    viewedStoryContent = searchState?.story?.categoryNames
                        ?: storyContext?.categories?.map { category ->
                            category.name
                        },
                    resolvedStoryContent = searchState?.story?.let { story ->
                        StoryCategories.findCategory(story, searchState?.categories)
                    } ?: storyContext?.category,
                    searchFrom = searchFrom.serializedValue,
                    parentStoryId = storyContext?.clipId,
                    parentStoryInternalTitle = storyContext?.clipTitle,
                    parentStoryIndex = storyContext?.order,
                    parentStoryCollectionId = storyContext?.collectionId,
                    sortOrder = browseFilters.sortOrder.serializedValue,
                    filtersApplied = "contentType=${browseFilters.contentType.serializedValue}&" +
                            "datePosted=${browseFilters.datePosted.value}"
                )
            )

        }
        // Runs only after trackActivity returns, so a throw while tracking leaves search enabled.
        fragment.viewModel.isSearchEnabled.update { false }
    }
}
