/*
 * Forwards a (story, page) pair only when both are non-null, the page is not itself an ad, and
 * shouldRequestAdForPageUseCase approves the page; any other pair is dropped. Because &&
 * short-circuits, ad pages never reach shouldRequestAd, and downstream receives only non-null
 * pairs.
 */
package com.torsano.ads

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector

internal class StoryPageFilter(
    val downstream: FlowCollector<Pair<Story, Page>>,
    private val container: AdsCoordinator,
) : FlowCollector<Pair<Story?, Page?>> {
    override suspend fun emit(value: Pair<Story?, Page?>) {
        val filteredStory = value.first
        val filteredPage = value.second
        val filtered = if (filteredStory != null && filteredPage != null) {
            if (!filteredPage.isAd &&
                container.shouldRequestAdForPageUseCase.shouldRequestAd(filteredPage)
            ) {
                filteredStory to filteredPage
            } else {
                null
            }
        } else {
            null
        }
        filtered?.let { pair ->
            downstream.emit(pair)
        }
    }
}
