/*
 * Turns story and page events into UserActivity records and passes each one to trackActivity from
 * BaseAnalyticsTracker, which gets the four service dependencies from the constructor. Each log
 * method reports the story's id, titles, page count and categories, along with the current page's
 * details and action. It also reports the story and page indices, the playback mode and any search
 * sort, filter and term. The caller's category list is used only to pick currentCategory through
 * StoryCategories.findCategory, and action URLs go through the overridden resolveSwipeUpUrl.
 */
package com.torsano.analytics3

import com.torsano.ads.AdsKey
import com.torsano.analytics2.StoryCategories
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.interaction.InteractionCallback
import com.torsano.network.InteractionDaemon
import com.torsano.preferences.Repository
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.ReadStatus
import com.torsano.search2.FilterQueryBuilder
import com.torsano.search2.SearchInput
import com.torsano.support.QueueMarker

/**
 * Only code in the same module can construct it; scope is a public field and is also what getScope
 * returns.
 */
class StoryActivityLogger internal constructor(
    @JvmField val scope: AdsKey,
    preferenceService: Repository,
    delegate: QueueMarker,
    interactionService: InteractionCallback,
    interactionsDaemonController: InteractionDaemon,
) : BaseAnalyticsTracker(preferenceService, delegate, interactionService, interactionsDaemonController),
    AnalyticsTracker2 {

    /**
     * Records one OPENED_STORY event, the only one here that carries a read status. pageActionUrl
     * is null when the page has no swipe-up URL or its action type is SHARE.
     */
    override fun logOpenedStory(
        story: Story,
        storyIndex: Int,
        isRead: Boolean,
        page: Page,
        pageIndex: Int,
        openedReason: OpenedReason,
        playbackMode: PlaybackMode,
        categories: List<String>?,
        searchInput: SearchInput?
    ) {
        // storyReadStatus is the enum constant's name, so the string READ or UNREAD. The
        // categories field comes from story.categoryNames, not from the categories argument.
        trackActivity(
            activity = UserActivity(
                type = UserActivity.EventType.OPENED_STORY,
                storyId = story.id,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                storyPageCount = story.pageCount,
                storyReadStatus = if (isRead) ReadStatus.READ.name else ReadStatus.UNREAD.name,
                pageId = page.id,
                pageType = page.type.analyticsValue,
                pageTitle = page.title,
                pageActionType = page.actionType.apiValue,
                pageHasAction = page.hasAction,
                pageActionText = page.swipeUpText,
                pageActionUrl = resolveSwipeUpUrl(page.swipeUpUrl, page),
                openedReason = openedReason.serializedValue,
                storyIndex = storyIndex,
                pageIndex = pageIndex,
                storyPlaybackMode = playbackMode.mode,
                categoryDetails = story.categories,
                categories = story.categoryNames,
                currentCategory = StoryCategories.findCategory(story, categories),
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter = searchInput?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                searchTerm = searchInput?.searchQuery,
            )
        )
    }

    /**
     * Records one OPENED_PAGE event, the only one here that sets contentLength, taken from
     * page.duration converted to Long. In this signature categories comes before playbackMode, the
     * reverse of the order in logOpenedStory.
     */
    override fun logOpenedPage(
        story: Story,
        storyIndex: Int,
        page: Page,
        pageIndex: Int,
        openedReason: OpenedReason,
        categories: List<String>?,
        playbackMode: PlaybackMode,
        searchInput: SearchInput?
    ) {
        trackActivity(
            activity = UserActivity(
                type = UserActivity.EventType.OPENED_PAGE,
                storyId = story.id,
                storyPageCount = story.pageCount,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                pageId = page.id,
                pageType = page.type.analyticsValue,
                pageTitle = page.title,
                pageActionType = page.actionType.apiValue,
                pageHasAction = page.hasAction,
                pageActionText = page.swipeUpText,
                pageActionUrl = resolveSwipeUpUrl(page.swipeUpUrl, page),
                openedReason = openedReason.serializedValue,
                contentLength = page.duration.toLong(),
                storyIndex = storyIndex,
                pageIndex = pageIndex,
                storyPlaybackMode = playbackMode.mode,
                categoryDetails = story.categories,
                categories = story.categoryNames,
                currentCategory = StoryCategories.findCategory(story, categories),
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter = searchInput?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                searchTerm = searchInput?.searchQuery,
            )
        )
    }

    /**
     * Records one COMPLETED_STORY event for the given page; it sets no opened reason, read status
     * or contentLength.
     */
    override fun logCompletedStory(
        story: Story,
        storyIndex: Int,
        page: Page,
        pageIndex: Int,
        categories: List<String>?,
        playbackMode: PlaybackMode,
        searchInput: SearchInput?
    ) {
        trackActivity(
            activity = UserActivity(
                type = UserActivity.EventType.COMPLETED_STORY,
                storyId = story.id,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                storyPageCount = story.pageCount,
                pageId = page.id,
                pageType = page.type.analyticsValue,
                pageTitle = page.title,
                pageActionType = page.actionType.apiValue,
                pageHasAction = page.hasAction,
                pageActionText = page.swipeUpText,
                pageActionUrl = resolveSwipeUpUrl(page.swipeUpUrl, page),
                storyIndex = storyIndex,
                pageIndex = pageIndex,
                storyPlaybackMode = playbackMode.mode,
                categoryDetails = story.categories,
                categories = story.categoryNames,
                currentCategory = StoryCategories.findCategory(story, categories),
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter = searchInput?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                searchTerm = searchInput?.searchQuery,
            )
        )
    }

    /**
     * Returns the scope given to the constructor, the same object as the public field.
     */
    override fun getScope(): AdsKey = scope

    // Share actions report no URL
    override fun resolveSwipeUpUrl(url: String?, page: Page): String? =
        if (url == null || page.actionType == ActionTypeDto.SHARE) null else url

}
