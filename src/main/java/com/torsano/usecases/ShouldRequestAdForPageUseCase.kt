/*
 * Decides from repository id lists whether an ad should be requested for a page.
 */
package com.torsano.usecases

import com.torsano.ads.AdRequestRepository
import com.torsano.ads.AdsListener
import com.torsano.domain.entities.pages.Page

class ShouldRequestAdForPageUseCase(val storyAdsRepository: AdsListener) {
    fun shouldRequestAd(page: Page): Boolean {
        // Throws ClassCastException unless the injected listener is an AdRequestRepository.
        val storyAdsRepository = storyAdsRepository as AdRequestRepository
        val isStoryAd = storyAdsRepository.failedAdIds.any { it == page.id }
        val isStoryInList = storyAdsRepository.pageIdsWithAds.any { it == page.id }

        // True only when the page id is in failedAdIds and absent from pageIdsWithAds.
        if (isStoryAd && !isStoryInList) {
            return true
        } else {
            return false
        }
    }
}
