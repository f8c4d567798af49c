package com.torsano.pager

import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.analytics2.StoryCategories
import com.torsano.search2.FilterQueryBuilder
import com.torsano.pages.effectiveDuration

class AdPageTrackingHandler(
    private val storyController: StoryPageViewModel
) : suspend (Boolean, Page) -> Unit {

    override suspend fun invoke(isPaused: Boolean, page: Page) {
        val tracking = storyController.pageTracking
        val story = storyController.pageState.story
        // Only ad pages of a real story are tracked; an EMPTY story or page stops here without
        // reporting anything.
        if (story == Story.EMPTY || page == Page.EMPTY || !page.isAd) return

        val adTracker = tracking.adAnalytics
        val storyTitle = story.titles.internal
        val adId = page.adId
        val pageType = page.type
        // Depends on the current player, so it is read when the event fires.
        val pageDuration = page.effectiveDuration(tracking.storytellerPlayer.current())

        val hasAction = page.hasAction
        val swipeUpText = page.swipeUpText
        val swipeUpUrl = page.swipeUpUrl
        val categories = tracking.dataSource.items.toList()
        val trackingPixels = page.trackingPixels
        val adPlacement = story.adPlacement
        val categoryFilter = tracking.trackingScope
        // The pause flag picks one event type, shared by the activity record and the tracking
        // pixels.
        val eventType = if (isPaused)
            UserActivity.EventType.PAUSED_AD_PAGE
        else
            UserActivity.EventType.RESUMED_AD_PAGE

        adTracker.trackActivity(
            UserActivity(
                category = story.categoryNames,
                storytellerInternalCategoryId = StoryCategories
                    .findCategory(story, categories),
                searchQuery = categoryFilter?.searchQuery,
                sortOrder = categoryFilter?.filterSettings?.sortOrder?.serializedValue,
                searchFilters = categoryFilter?.filterSettings?.let {
                    // A filter query is built only when filter settings exist; otherwise it stays
                    // null.
                    FilterQueryBuilder.buildQuery(it)
                },
                pageType = pageType.value,
                pageDuration = pageDuration,
                storyTitle = storyTitle,
                adId = adId,
                pageHasAction = hasAction,
                pageSwipeUpText = swipeUpText,
                pageSwipeUpUrl = swipeUpUrl,
                adPlacement = adPlacement.label,
                eventType = eventType,
                parentContainerType = "stories",
            )
        )
        // Pixels fire after the activity is recorded.
        adTracker.reportTrackingEvent(eventType, trackingPixels)
    }
}
