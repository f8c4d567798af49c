/*
 * Resumes a waiting story-ad coroutine with the loaded ad. Before that, it marks the story as
 * having an ad and converts the ad with no page and this story as its only related item.
 */
package com.torsano.ads

import com.torsano.ads3.AdData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.stories.Story
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class StoryAdLoadedCallback(
    private val repository: AdRequestRepository,
    private val story: Story,
    private val info: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    private val continuation: Continuation<AdData?>,
) : (StorytellerAd) -> Unit {
    
    override fun invoke(ad: StorytellerAd) {
        repository.storyIdsWithAds.add(story.id)
        val ad = with(repository) { ad.toAdData(info, null, listOf(story)) }
        continuation.resume(ad)
    }

}
