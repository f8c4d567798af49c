/*
 * Forwards each collected pair of page visits to StoryEventTracker.processStoryChange along with
 * its tracker.
 */
package com.torsano.analytics3

internal class PairCollectLambda(private val viewModel: StoryEventTracker) : suspend (Pair<PageVisit, PageVisit>) -> Unit {

  override suspend operator fun invoke(pair: Pair<PageVisit, PageVisit>) {
    StoryEventTracker.processStoryChange(viewModel, pair)
  }
}
