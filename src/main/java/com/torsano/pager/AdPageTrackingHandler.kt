/*
 * Reports a pause or resume of an ad page to ad analytics. It reads the current story, page and
 * tracking helpers from the story controller and builds one UserActivity record from story, page,
 * player and search-filter data. That record goes to trackActivity, and the same event type is
 * then reported along with the page's tracking pixels.
 */
package com.torsano.pager

import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.analytics2.StoryCategories
import com.torsano.search2.FilterQueryBuilder
import com.torsano.ui.pager.pages.effectiveDuration

internal class AdPageTrackingHandler(
    private val storyController: StoryPageViewModel
) : suspend (Boolean, Page) -> Unit {

    override suspend fun invoke(isPaused: Boolean, page: Page) {
        val tracking = storyController.pageTracking
        val story = storyController.pageState.story
        // Returns before any tracking for the empty story or page sentinels and for pages that are
        // not ads.
        if (story == Story.EMPTY || page == Page.EMPTY || !page.isAd) return

        val adTracker = tracking.adAnalytics
        val storyTitle = story.titles.internal
        val adId = page.adId
        val pageType = page.type
        // Duration is derived from the page by effectiveDuration, with the player's current
        // duration in seconds as input.
        val pageDuration = page.effectiveDuration(tracking.storytellerPlayer.getDurationSeconds())

        val hasAction = page.hasAction
        val swipeUpText = page.swipeUpText
        val swipeUpUrl = page.swipeUpUrl
        val categories = tracking.dataSource.categories.toList()
        val trackingPixels = page.trackingPixels
        val adPlacement = story.adPlacement
        // When this scope is null, the search term, sort and filter fields of the record are all
        // null.
        val categoryFilter = tracking.getTrackingScope()
        // true gives PAUSED_AD_PAGE and false gives RESUMED_AD_PAGE; the same value goes into the
        // record and into the pixel report.
        val eventType = if (isPaused)
            UserActivity.EventType.PAUSED_AD_PAGE
        else
            UserActivity.EventType.RESUMED_AD_PAGE

        adTracker.trackActivity(
            UserActivity(
                categories = story.categoryNames,
                currentCategory = StoryCategories
                    .findCategory(story, categories),
                searchTerm = categoryFilter?.searchQuery,
                searchSort = categoryFilter?.filterSettings?.sortOrder?.serializedValue,
                searchFilter = categoryFilter?.filterSettings?.let {
                    // The filter query string is built only when filter settings are present.
                    FilterQueryBuilder.buildQuery(it)
                },
                pageType = pageType.value,
                contentLength = pageDuration,
                advertiserName = storyTitle,
                adId = adId,
                pageHasAction = hasAction,
                pageActionText = swipeUpText,
                pageActionUrl = swipeUpUrl,
                adPlacement = adPlacement.label,
                type = eventType,
                adType = "stories",
            )
        )
        // Runs after trackActivity, so the pixel report follows the activity record for the same
        // event.
        adTracker.reportTrackingEvent(eventType, trackingPixels)
    }
}
