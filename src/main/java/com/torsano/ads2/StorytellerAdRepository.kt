package com.torsano.ads2

import com.torsano.ads3.AdData
import com.torsano.callback.Callback2
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ClipsAdRequestInfo
import com.torsano.logging.AndroidLogger
import com.torsano.remote.dtos.StorytellerAdDto
import com.torsano.serializers.OpenTarget
import java.util.UUID

class StorytellerAdRepository(
    private val storytellerDelegateProvider: AdsItemSource,
    val loggingService: AndroidLogger,
    private val storytellerAdRemoteDataSource: StorytellerAdRemoteDataSource
) : Callback2 {

    /**
     * Returns null when the fetch throws or yields no DTO; both cases are logged first.
     */
    suspend fun fetchStorytellerAd(requestInfo: ClipsAdRequestInfo): AdData? {


        // A null DTO and a thrown exception both end up as null, which skips the mapping below.
        return try {
            //get the storyteller ad dto
            storytellerAdRemoteDataSource.fetchClipsAd(requestInfo).also { fetched ->
                if (fetched == null) {
                    loggingService.error(
                        message = "Error fetching storyteller ads (null)",
                        error = StorytellerAdsNullError,
                        logTag = "Storyteller"
                    )
                }
            }
        } catch (
            exception: Exception
        ) {
            loggingService.error(
                message = "Error fetching storyteller ads",
                error = exception,
                logTag = "Storyteller"
            )
            null
        }?.let { storytellerAdDto: StorytellerAdDto ->
            val adData = storytellerAdDto

            //map the dto to our internal model
            val storytellerAd : StorytellerAdDto = adData

            // Matches the action type to an OpenTarget name, ignoring case, so "web" gives WEB. A
            // missing or unknown type gives NONE.
            val target = storytellerAd.action?.type?.let {
                OpenTarget.values().firstOrNull { target -> target.name.equals(it, ignoreCase = true) }
            } ?: OpenTarget.NONE

            // adId is a new random UUID on every call, kept separate from the server's
            // storytellerAdId.
            val data = AdData(
                adId = UUID.randomUUID().toString(),
                storytellerAdId = storytellerAd.id,
                contentId = requestInfo.itemInfo.id,
                advertiser = storytellerAd.advertiserName,
                adType = storytellerAd.adType,
                actionType = OpenTarget.map(target),
                actionUrlOrPlayStorePackage = storytellerAd.action?.url ?: "",
                // non null

                playcardImageUrl = storytellerAd.url,

                hasInstallButton = storytellerAd.action?.text.isNullOrEmpty().not(),

                duration = storytellerAd.duration,
                contextualTags = null,
                videoUrl = storytellerAd.url,
                adPixels = storytellerAd.toTrackingPixels(),
                webUrl = storytellerAd.action?.webUrl ?: "",
                imageUrl = storytellerAd.action?.text ?: ""
            )

            data
        }
    }

}
