/*
 * After a half-second delay, rebuilds the pager stories from the stories in the current story list
 * state. It then clears the ad repository's sets of story ids and page ids that have ads.
 */
package com.torsano.pager

import com.torsano.ads.AdRequestRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedResetLambda(private val viewModel: StoryViewModel) {
  public suspend operator fun invoke(coroutineScope: CoroutineScope) {
    delay(500L)
    val storiesDataModel = viewModel.storiesDataModel
    storiesDataModel.pagerStories.value =
        storiesDataModel.storyListState.value.map { it.story }
    val dataModel = viewModel.pageRepository.storyAdsRepository as AdRequestRepository
    dataModel.storyIdsWithAds.clear()
    dataModel.pageIdsWithAds.clear()
  }
}
