/*
 * Converts a fetched StorytellerAd into AdData for a clip and resumes the waiting coroutine with
 * it. The requested clip's id becomes relatedId, linking the ad back to the clip that asked for
 * it.
 */
package com.torsano.ads2

import com.torsano.ads3.AdData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ClipsAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.serializers.ActionTypeMapper
import com.torsano.serializers.OpenTarget
import kotlinx.coroutines.CancellableContinuation
import java.util.UUID

internal class ClipsAdResponseMapper(
    private val continuation: CancellableContinuation<AdData?>,
    private val fetcher: StorytellerAdRepository,
    private val requestInfo: ClipsAdRequestInfo
) : Function1<StorytellerAd, Unit> {

    override fun invoke(adResponse: StorytellerAd) {

        val ad = adResponse

        // With no action or no action type, the target falls back to WEB.
        val type = ad.storytellerAdAction?.type ?: OpenTarget.WEB

        // Each call gets a fresh random id, separate from the server's adId. Missing action fields
        // become empty strings. The swipe-up UI is shown whenever action text is non-null, so even
        // an empty text shows it.
        val adData = AdData(
            id = UUID.randomUUID().toString(),
            adId = adResponse.id,
            relatedId = requestInfo.itemInfo.id,
            title = adResponse.advertiserName,
            type = ad.type,
            swipeUpUrl = ad.storytellerAdAction?.urlOrStoreId ?: "",
            swipeUpText = ad.storytellerAdAction?.text,
            duration = ad.duration,
            url = ad.url,
            trackingPixels = ad.trackingPixels.map { it.toEntity() },
            actionType = ActionTypeMapper.toActionTypeDto(type),
            playStoreBundleId = ad.storytellerAdAction?.urlOrStoreId ?: "",
            playcardUrl = ad.playcardUrl ?: "",
            showSwipeUpUi = ad.storytellerAdAction?.text != null
        )
        // Only a success is ever sent to the continuation from here.
        continuation.resumeWith(Result.Companion.success(adData))
    }
}
