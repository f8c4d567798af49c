/*
 * Records a page change as the current visit. The visit pairs the new page and its opened reason
 * with the indexer's active story, or with Story.EMPTY if there is none.
 */
package com.torsano.analytics3

import com.torsano.ads.PageChangeRequest
import com.torsano.domain.entities.stories.Story

internal class PageChangeLambda(private val viewModel: StoryEventTracker) : suspend (PageChangeRequest) -> Unit {

  override suspend operator fun invoke(change: PageChangeRequest) {
    val current = viewModel.currentStory ?: return
    val story = viewModel.storyIndexer.activeStoryState.value ?: Story.EMPTY
    current.value = PageVisit(story, change.page, change.openedReason)
  }

}
