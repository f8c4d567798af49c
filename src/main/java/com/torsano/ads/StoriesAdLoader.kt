package com.torsano.ads

import com.torsano.Storyteller
import com.torsano.ads2.DefaultAdsItemSource
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.stories.Story
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class StoriesAdLoader(val adLoader: AdRequestRepository, val requestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
                      val story: Story, val continuation: Continuation<Any?>) {
    fun load() {
        // Fails unless the ads source is the default one
        var delegateProvider: DefaultAdsItemSource = adLoader.storytellerDelegateProvider as DefaultAdsItemSource
        var delegate = Storyteller.storytellerDelegate
        // Without a delegate nothing is requested, and the continuation is resumed with no ad.
        if (delegate != null) {
            // Both the success and the failure callback hold the same continuation, so either path
            // can resume it.
            delegate.getAd(requestInfo, StoryAdLoadedCallback(adLoader, story, requestInfo, continuation), PageAdsFailureCallback(adLoader, continuation))
        } else {
            continuation.resume(null)
        }
    }
}
