/*
 * Decides from repository id lists whether an ad should be requested for a story.
 */
package com.torsano.usecases

import com.torsano.ads.AdRequestRepository
import com.torsano.ads.AdsListener
import com.torsano.domain.entities.stories.Story

class ShouldRequestAdForStoryUseCase(val storyAdsRepository: AdsListener) {
    fun shouldRequestAd(story: Story): Boolean {
        // Throws ClassCastException unless the injected listener is an AdRequestRepository.
        val storyAdsRepository = storyAdsRepository as AdRequestRepository
        val isStoryAd = storyAdsRepository.storyAdIds.any { it == story.id }
        val isStoryInList = storyAdsRepository.storyIdsWithAds.any { it == story.id }

        // True only when the story id is in storyAdIds and absent from storyIdsWithAds.
        if (isStoryAd && !isStoryInList) {
            return true
        } else {
            return false
        }
    }
}
