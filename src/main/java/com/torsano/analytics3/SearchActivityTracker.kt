/*
 * Records search activity. trackSearch and trackSuggestionUsed each read the current searchState
 * and storyContext, fill one UserActivity and pass it to trackActivity on analytics, which must be
 * a DefaultAnalyticsTracker or the cast throws. The three state fields are set from outside
 * beforehand, and searchFrom must be assigned before either call, since reading an unset lateinit
 * property throws. Story and page fields come from searchState, while collection, clip and
 * fallback category fields come from storyContext.
 */
package com.torsano.analytics3

import com.torsano.analytics2.StoryCategories
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.dtos.ReadStatus
import com.torsano.search2.Clip
import com.torsano.search2.SearchFilter
import com.torsano.search2.StoryPageState

class SearchActivityTracker(
    val analytics: AnalyticsTracker,
) {
    /**
     * Where the search was started from
     */
    internal lateinit var searchFrom: SearchFrom

    /**
     * Story and page shown while searching
     */
    var searchState: StoryPageState? = null

    /**
     * Collection context attached to the tracked activities
     */
    internal var storyContext: Clip? = null

    /**
     * isSubmitted is sent as isSuggestion, and searchTerm and searchFilter are sent as given, with
     * no check for empty text.
     */
    fun trackSearch(
        isSubmitted: Boolean,
        initialInput: String,
        searchTerm: String,
        searchFilter: SearchFilter,
    ) {
        // When searchState is null, every story, page and position field below is null, but
        // searchFrom and the search fields are still sent.
        val story = searchState?.story
        val storyPosition = searchState?.storyIndex
        val clip = searchState?.page
        val clipPosition = searchState?.pageIndex
        // These categories only feed findCategory. The categories field that is sent comes from
        // the story, or from storyContext when there is no story.
        val categories = searchState?.categories
        // storyReadStatus maps true to READ and false to UNREAD, and stays null when
        // searchState or isEnabled is null.
        val enabled = searchState?.isEnabled
        // Activities are recorded through the default tracker implementation
        val tracker = analytics as DefaultAnalyticsTracker
        // searchFilter is a query string, e.g. "contentType=A&datePosted=B" for serialized
        // values A and B.
        val activity =
            UserActivity(
                type = UserActivity.EventType.PERFORMED_SEARCH,
                storyId = story?.id,
                storyIndex = storyPosition,
                storyTitle = story?.titles?.internal,
                storyDisplayTitle = story?.titles?.longDisplay,
                storyPageCount = story?.pageCount,
                storyPlaybackMode = PlaybackMode.LIST.mode,
                pageId = clip?.id,
                pageType = clip?.type?.analyticsValue,
                pageIndex = clipPosition,
                pageTitle = clip?.title,
                pageHasAction = clip?.hasAction,
                pageActionText = clip?.swipeUpText,
                pageActionUrl = tracker.filterSwipeUpUrl(clip?.swipeUpUrl, clip),
                searchFrom = searchFrom.serializedValue,
                searchTerm = searchTerm,
                searchSort = searchFilter.sortOrder.serializedValue,
                searchFilter = "contentType=${searchFilter.contentType.serializedValue}&datePosted=${searchFilter.datePosted.queryValue}",
                initialInput = initialInput,
                isSuggestion = isSubmitted,
                collection = storyContext?.collectionId,
                clipTitle = storyContext?.clipTitle,
                clipId = storyContext?.clipId,
                currentCategory = story?.let {
                    // The story's category is tried first. When story is null or findCategory
                    // returns null, storyContext.category is used, and currentCategory may still
                    // end up null.
                    StoryCategories.findCategory(
                        it,
                        categories,
                    )
                } ?: storyContext?.category,
                categories = story?.categoryNames ?: storyContext?.categories?.map { it.name },
                categoryDetails = story?.categories ?: storyContext?.categories,
                storyReadStatus = enabled?.let { if (it) ReadStatus.READ else ReadStatus.UNREAD }?.name,
                clipIndex = storyContext?.order,
            )

        // The shared path adds externalId from the stored user input before emitting and
        // reporting.
        tracker.trackActivity(activity)
    }

    /**
     * Sends the same story, page and context fields as trackSearch, but without searchTerm,
     * searchSort, searchFilter or isSuggestion.
     */
    fun trackSuggestionUsed(initialInput: String) {
        val story = searchState?.story
        val storyPosition = searchState?.storyIndex
        val clip = searchState?.page
        val clipPosition = searchState?.pageIndex
        val categories = searchState?.categories
        val enabled = searchState?.isEnabled
        // Activities are recorded through the default tracker implementation
        val tracker = analytics as DefaultAnalyticsTracker
        // pageActionUrl is null both when the page has no swipe-up url and when the page's action
        // type is SHARE.
        val activity =
            UserActivity(
                type = UserActivity.EventType.USED_SUGGESTION,
                storyId = story?.id,
                storyIndex = storyPosition,
                storyTitle = story?.titles?.internal,
                storyDisplayTitle = story?.titles?.longDisplay,
                storyPageCount = story?.pageCount,
                storyPlaybackMode = PlaybackMode.LIST.mode,
                pageId = clip?.id,
                pageType = clip?.type?.analyticsValue,
                pageIndex = clipPosition,
                pageTitle = clip?.title,
                pageHasAction = clip?.hasAction,
                pageActionText = clip?.swipeUpText,
                pageActionUrl = tracker.filterSwipeUpUrl(clip?.swipeUpUrl, clip),
                searchFrom = searchFrom.serializedValue,
                initialInput = initialInput,
                collection = storyContext?.collectionId,
                clipTitle = storyContext?.clipTitle,
                clipId = storyContext?.clipId,
                currentCategory = story?.let {
                    StoryCategories.findCategory(
                        it,
                        categories,
                    )
                } ?: storyContext?.category,
                categories = story?.categoryNames ?: storyContext?.categories?.map { it.name },
                categoryDetails = story?.categories ?: storyContext?.categories,
                storyReadStatus = enabled?.let { if (it) ReadStatus.READ else ReadStatus.UNREAD }?.name,
                clipIndex = storyContext?.order,
            )

        // Each call records one USED_SUGGESTION activity through the shared path.
        tracker.trackActivity(activity)
    }
}
