/*
 * Fetches one Storyteller ad for a clip from the remote source and maps it into AdData. A null
 * fetch result and a thrown exception are both logged and end as null. Only a non-null DTO reaches
 * the mapping block. The public loggingService is also used by ClientAdsFailureCallback through
 * its repository reference.
 */
package com.torsano.ads2

import com.torsano.ads3.AdData
import com.torsano.callback.Callback2
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ClipsAdRequestInfo
import com.torsano.logging.AndroidLogger
import com.torsano.remote.dtos.StorytellerAdDto
import com.torsano.serializers.ActionTypeMapper
import com.torsano.serializers.OpenTarget
import java.util.UUID

internal class StorytellerAdRepository(
    private val storytellerDelegateProvider: AdsItemSource,
    val loggingService: AndroidLogger,
    private val storytellerAdRemoteDataSource: StorytellerAdRemoteDataSource
) : Callback2 {

    /**
     * Returns null whenever no ad arrives; any Exception from the fetch is caught and logged, so
     * callers never see it.
     */
    suspend fun fetchStorytellerAd(requestInfo: ClipsAdRequestInfo): AdData? {


        return try {
            //get the storyteller ad dto
            storytellerAdRemoteDataSource.fetchClipsAd(requestInfo).also { fetched ->
                if (fetched == null) {
                    // A null DTO is logged with a fixed error object but still passes through
                    // also, so it becomes the null result.
                    loggingService.error(
                        msg = "Error fetching storyteller ads (null)",
                        error = StorytellerAdsFetchError.INSTANCE,
                        tag = "Storyteller"
                    )
                }
            }
        } catch (
            exception: Exception
        ) {
            loggingService.error(
                msg = "Error fetching storyteller ads",
                error = exception,
                tag = "Storyteller"
            )
            // Returning null lets the ?.let below skip mapping for failed fetches.
            null
        }?.let { storytellerAdDto: StorytellerAdDto ->
            val adData = storytellerAdDto

            //map the dto to our internal model
            val storytellerAd : StorytellerAdDto = adData

            // The action type is matched case-insensitively against OpenTarget names, so "web"
            // matches WEB. An unknown or missing type yields NONE, unlike the WEB default in
            // ClipsAdResponseMapper.
            val target = storytellerAd.action?.type?.let {
                OpenTarget.values().firstOrNull { target -> target.name.equals(it, ignoreCase = true) }
            } ?: OpenTarget.NONE

            // id is a new random UUID on every call, kept separate from the server's ad id
            // (adId).
            val data = AdData(
                id = UUID.randomUUID().toString(),
                adId = storytellerAd.id,
                relatedId = requestInfo.itemInfo.id,
                title = storytellerAd.advertiserName,
                type = storytellerAd.adType,
                actionType = ActionTypeMapper.toActionTypeDto(target),
                playStoreBundleId = storytellerAd.action?.url ?: "",
                // non null

                playcardUrl = storytellerAd.url,

                showSwipeUpUi = storytellerAd.action?.text.isNullOrEmpty().not(),

                duration = storytellerAd.duration,
                url = storytellerAd.url,
                trackingPixels = storytellerAd.toTrackingPixels(),
                swipeUpUrl = storytellerAd.action?.url ?: "",
                swipeUpText = storytellerAd.action?.text ?: ""
            )

            // Here the swipe-up UI is hidden when the action text is null or empty, and missing
            // text becomes an empty string. playcardUrl repeats the ad url.
            data
        }
    }

}
