/*
 * Fetches one ad per request from the remote data source and maps it to AdData, tied either to a
 * page or only to a story. Both fetch methods follow the same path: a thrown exception or a null
 * response is logged and yields null, and a successful mapping records the page or story id in the
 * matching set. Two mapping extensions exist, one for the domain ad model and one for the response
 * DTO, and they fill the call-to-action fields differently.
 */
package com.torsano.ads

import com.torsano.ads3.AdData
import com.torsano.ads2.AdsItemSource
import com.torsano.ads2.StorytellerAdRemoteDataSource
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.logging.AndroidLogger
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.StorytellerAdDto
import com.torsano.serializers.ActionTypeMapper
import com.torsano.serializers.OpenTarget
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class AdRequestRepository(
    internal val storytellerDelegateProvider: AdsItemSource?,
    internal val loggingService: AndroidLogger,
    internal val adsRequestScope: CoroutineScope,
    private val storytellerAdRemoteDataSource: StorytellerAdRemoteDataSource,
) : AdsListener {
    internal var storyAdsJob: Job? = null
    internal var pageAdsJob: Job? = null

    internal val storyAdIds = mutableSetOf<String>()
    /**
     * Gets a story id only after fetchStoryAds has mapped an ad for it; a failed or null fetch
     * leaves the set untouched.
     */
    internal val storyIdsWithAds = mutableSetOf<String>()
    internal val failedAdIds = mutableSetOf<String>()
    internal val pageIdsWithAds = mutableSetOf<String>()

    /**
     * Each call draws a new random id, so mapping the same ad twice gives two AdData values that
     * share adId but not id. The action's urlOrStoreId fills both swipeUpUrl and
     * playStoreBundleId, a missing action falls back to WEB, and the swipe-up UI shows whenever
     * text is non-null, even if empty. Categories join the stories' names without duplicates, e.g.
     * [a, b] and [b, c] give [a, b, c].
     */
    internal fun StorytellerAd.toAdData(
        requestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
        nullablePage: Page?,
        stories: List<Story>,
    ) = AdData(
        id = UUID.randomUUID().toString(),
        adId = id,
        relatedId = requestInfo.itemInfo.id,
        relatedPageId = nullablePage?.id,
        title = advertiserName,
        type = type,
        swipeUpUrl = storytellerAdAction?.urlOrStoreId ?: "",
        swipeUpText = storytellerAdAction?.text,
        duration = duration,
        url = url,
        trackingPixels = trackingPixels.map { it.toEntity() },
        actionType =
            ActionTypeMapper.toActionTypeDto(
                storytellerAdAction?.type ?: OpenTarget.WEB,
            ),
        playStoreBundleId = storytellerAdAction?.urlOrStoreId ?: "",
        playcardUrl = playcardUrl ?: "",
        showSwipeUpUi = storytellerAdAction?.text != null,
        categories = stories.flatMap { it.categoryNames }.distinct(),
    )

    suspend fun fetchPageAds(
        page: Page,
        requestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    ): AdData? {
        // Any exception from the remote call is logged and becomes null, so callers see either an
        // AdData or null.
        val storytellerAds: StorytellerAdDto? =
            try {
                storytellerAdRemoteDataSource.fetchStoriesAd(requestInfo).also { dto ->
                    if (dto == null) {
                        // A null response carries no exception of its own, so a shared exception
                        // instance is handed to the logger.
                        loggingService.error(
                            "Error fetching page storyteller ads (null)",
                            StorytellerAdsFetchException.INSTANCE,
                            "Storyteller",
                        )
                    }
                }
            } catch (e: Exception) {
                loggingService.error(
                    "Error fetching page storyteller ads",
                    e,
                    "Storyteller",
                )
                null
            }

        // relatedPageId becomes this page's id; the page id is stored only when the response was
        // non-null, since the mapping itself always returns an AdData.
        return storytellerAds?.toAdData(requestInfo, page)?.also {
            pageIdsWithAds.add(page.id)
        }
    }

    suspend fun fetchStoryAds(
        story: Story,
        requestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    ): AdData? {
        val storyTellerAds: StorytellerAdDto? =
            try {
                storytellerAdRemoteDataSource.fetchStoriesAd(requestInfo).also { dto ->
                    if (dto == null) {
                        loggingService.error(
                            "Error fetching page storyteller ads (null)",
                            StorytellerAdsFetchException.INSTANCE,
                            "Storyteller",
                        )
                    }
                }
            } catch (e: Exception) {
                loggingService.error(
                    "Error fetching page storyteller ads",
                    e,
                    "Storyteller",
                )
                null
            }

        // With no page passed, relatedPageId stays null and the ad is linked only through
        // requestInfo's item id.
        return storyTellerAds?.toAdData(requestInfo, null)?.also {
            storyIdsWithAds.add(story.id)
        }
    }

    /**
     * Unlike the StorytellerAd mapping, CTA text defaults to empty and the ad is visible only with
     * non-empty text. An unknown or missing action type maps to NONE, and the play card reuses
     * url.
     */
    private fun StorytellerAdDto.toAdData(
        requestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
        nullablePage: Page?,
    ) = AdData(
        id = UUID.randomUUID().toString(),
        adId = id,
        relatedId = requestInfo.itemInfo.id,
        relatedPageId = nullablePage?.id,
        title = advertiserName,
        type = adType,
        swipeUpUrl = action?.url ?: "",
        swipeUpText = action?.text ?: "",
        duration = duration,
        url = url,
        trackingPixels = toTrackingPixels(),
        actionType = ActionTypeDto.values().firstOrNull { it.apiValue == action?.type } ?: ActionTypeDto.NONE,
        playStoreBundleId = action?.playStoreBundleId ?: "",
        playcardUrl = url,
        showSwipeUpUi = !action?.text.isNullOrEmpty(),
    )
}
