/*
 * Resumes a waiting page-ad coroutine with the loaded ad. Before that, it marks the page as having
 * an ad and converts the ad using the page and an empty story list.
 */
package com.torsano.ads

import com.torsano.ads3.AdData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.pages.Page
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PageAdLoadedCallback(
    private val repository: AdRequestRepository,
    private val page: Page,
    private val info: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    private val continuation: Continuation<AdData?>,
) : (StorytellerAd) -> Unit {

    override fun invoke(ad: StorytellerAd) {
        // The page id is stored before the coroutine is resumed.
        repository.pageIdsWithAds.add(page.id)
        val ad = with(repository) { ad.toAdData(info, page, listOf()) }
        continuation.resume(ad)
    }
}
