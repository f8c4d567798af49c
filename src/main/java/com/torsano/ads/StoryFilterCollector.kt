/*
 * Collector forwarding only non-ad stories for which the coordinator's use case says an ad should
 * be requested.
 */
package com.torsano.ads

import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector

private class StoryFilterCollector(
    private val downstream: FlowCollector<Story?>,
    private val owner: AdsCoordinator
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Unchecked cast: any non-Story value throws ClassCastException.
        val story = value as Story
        if (story.isAd || !owner.shouldRequestAdForStoryUseCase.shouldRequestAd(story)) return
        downstream.emit(story)
    }
}
