/*
 * Reports that an ad page finished playing. log() waits for the first non-null story view. It then
 * combines the page, the story, the player's effective duration and the current search scope into
 * one FINISHED_AD activity, which it sends through the tracker's ad reporter.
 */
package com.torsano.analytics3

import com.torsano.analytics2.StoryCategories
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.pages.effectiveDuration
import com.torsano.search2.FilterQueryBuilder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class FinishedAdActivityLogger(
  private val viewModel: StoryEventTracker,
  private val story: Story,
  private val page: Page
) {

  suspend fun log() {
    // This suspends until viewFlow emits a non-null value, so log() never returns if that never
    // happens.
    val storyView = viewModel.viewFlow.filterNotNull().first()
    // The cast throws if adAnalytics is not a TrackingActivityReporter, so the tracker must supply
    // that type.
    val reporter = viewModel.adAnalytics as TrackingActivityReporter
    val categories = viewModel.dataSource.categories.toList()
    // When there is no tracking scope, searchTerm, searchSort and searchFilter are all null.
    val searchState = viewModel.getTrackingScope()
    reporter.trackActivity(
      UserActivity(
        type = UserActivity.EventType.FINISHED_AD,
        adView = storyView,
        pageType = page.type.analyticsValue,
        contentLength = page.effectiveDuration(viewModel.storytellerPlayer.getDurationSeconds()),
        pageHasAction = page.hasAction,
        pageActionText = page.swipeUpText,
        pageActionUrl = page.swipeUpUrl,
        searchTerm = searchState?.searchQuery,
        searchSort = searchState?.filterSettings?.sortOrder?.serializedValue,
        searchFilter =
          searchState?.filterSettings?.let(FilterQueryBuilder::buildQuery),
        adId = page.adId,
        advertiserName = story.titles.internal,
        adType = "stories",
        adPlacement = story.adPlacement.label,
        categories = story.categoryNames,
        currentCategory = StoryCategories.findCategory(story, categories)
      )
    )
  }
}
