package com.torsano.analytics3

import com.torsano.analytics2.StoryCategories
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.pages.effectiveDuration
import com.torsano.search2.FilterQueryBuilder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class FinishedAdActivityLogger(
  private val viewModel: StoryEventTracker,
  private val story: Story,
  private val page: Page
) {

  suspend fun log() {
    // Suspends until the view flow holds a non-null view, then uses only that first one.
    val storyView = viewModel.viewFlow.filterNotNull().first()
    // This cast throws ClassCastException unless adAnalytics is a TrackingActivityReporter.
    val reporter = viewModel.adAnalytics as TrackingActivityReporter
    // The categories are copied once here, at log time, to look up the swiped category.
    val categories = viewModel.dataSource.categories.toList()
    // With no tracking scope, all search fields are sent as null.
    val searchState = viewModel.trackingScope
    reporter.trackActivity(
      UserActivity(
        eventId = UserActivity.EventType.FINISHED_AD,
        storyView = storyView,
        type = page.type.serializedValue,
        duration = page.effectiveDuration(viewModel.storytellerPlayer.durationSettings()),
        hasNextPage = page.hasAction,
        ctaLink = page.swipeUpText,
        ctaDestination = page.swipeUpUrl,
        searchQuery = searchState?.searchQuery,
        searchSortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
        searchFilterQuery =
          searchState?.filterSettings?.let(FilterQueryBuilder::buildQuery),
        adUnitId = page.adId,
        adItemName = story.titles.internal,
        adPackage = "stories",
        adPlacement = story.adPlacement.label,
        categoryNames = story.categoryNames,
        swipedCategoryName = StoryCategories.findCategory(story, categories)
      )
    )
  }
}
