package com.torsano.analytics3

internal class PairCollectLambda(private val viewModel: StoryEventTracker) {

  /**
   * Forwards each visit pair unchanged to processStoryChange.
   */
  suspend operator fun invoke(pair: Pair<PageVisit, PageVisit>) {
    StoryEventTracker.processStoryChange(viewModel, pair)
  }
}
