/*
 * Loads at most one ad for a single clip and hands it to the in-memory clip source. run finds the
 * clip in the feed and skips ad clips and clips the predicate flags. It then picks a loading path
 * from the ad source setting and the clip placement config. Both paths build the same request from
 * the download value and the clip's categories, and a non-null result is applied on
 * mainDispatcher.
 */
package com.torsano.clips

import com.torsano.Storyteller
import com.torsano.ads3.AdData
import com.torsano.ads2.ClientAdsFailureCallback
import com.torsano.ads2.ClipsAdResponseMapper
import com.torsano.ads2.StorytellerAdRepository
import com.torsano.clips2.ApplyActionLambda
import com.torsano.clips2.ClipsRepository
import com.torsano.clips2.FilterPredicateLambda
import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.settings.entities.ClipAdsConfiguration
import com.torsano.domain.settings.entities.Settings
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class LoadClipAdsAction(
    private val params: LoadAdsParams,
    private val clipId: String,
) {

    suspend fun run() {
        val repo = params.clipsRepository as ClipsRepository
        // The cast to ClipFeed throws ClassCastException if the favorites value is of any other
        // type.
        val currentClips =
            (repo.clipsInMemoryDataSource.getFavorites().value as ClipFeed).clips
        // A clip id missing from the feed ends the run quietly, with no error.
        val clip = currentClips.firstOrNull { it.id == clipId } ?: return

        // An ad clip is never given an ad of its own.
        if (clip.isAd) return

        // The existing-ad check and the later applyConfig both touch the in-memory source on
        // mainDispatcher; the ad request between them does not.
        val hasAd = withContext(repo.mainDispatcher) {
            FilterPredicateLambda(repo, clip)()
        }
        // A true result from the predicate stops the run here, before settings are read or any
        // request is sent.
        if (hasAd) return

        val settings = (params.loadAdsUseCase.settingsRepository.settings as StateFlow<Settings>).value

        // The branch goes by the enum's position: ordinal 1 takes the delegate path, ordinal 2
        // takes the repository fetch, and every other ordinal loads nothing, so reordering the
        // enum's constants changes which path runs.
        val adData = when (settings.adSource.ordinal) {
            1 -> if (placesAdsBetweenClips(settings)) loadClientAd(clip) else null

            2 -> if (placesAdsBetweenClips(settings)) loadStorytellerAd(clip) else null

            else -> null
        }

        // Null covers every skip: a placement other than between-clips, adsEnabled false, no
        // delegate, or a null fetch result; in each case the repository is left untouched.
        if (adData != null) {
            withContext(repo.mainDispatcher) {
                ApplyActionLambda(repo, adData)()
            }
        }
    }

    // Clip ads are only requested when no placement or a between-clips placement is configured
    private fun placesAdsBetweenClips(settings: Settings): Boolean {
        val placement = settings.adConfig.clipsConfig
        return placement == null || placement is ClipAdsConfiguration.BetweenClips
    }

    // Asks the app's delegate for an ad and waits for one of its callbacks
    private suspend fun loadClientAd(clip: Clip): AdData? {
        val clientAdsUseCase = params.loadAdsUseCase.getClientAdsUseCase
        // This check comes before the delegate is looked up, so a clip with ads disabled never
        // reaches the app.
        if (!clip.adsEnabled) return null
        val collection = (clientAdsUseCase.clipsRepository as ClipsRepository)
            .clipsInMemoryDataSource.getDownloads().value as String
        val adRequestInfo = buildRequestInfo(collection, clip)
        val adRepository = clientAdsUseCase.clipAdsRepository as StorytellerAdRepository
        // With no delegate registered, null is returned and nothing suspends.
        val delegate = Storyteller.storytellerDelegate ?: return null
        // The coroutine resumes only when one of the two callbacks resumes the continuation; if
        // neither does, it stays suspended until it is cancelled.
        return suspendCancellableCoroutine { continuation ->
            delegate.getAd(
                adRequestInfo,
                ClipsAdResponseMapper(continuation, adRepository, adRequestInfo),
                ClientAdsFailureCallback(adRepository, continuation)
            )
        }
    }

    /**
     * Builds the same request as the client path, but takes the result straight from
     * fetchStorytellerAd, with no delegate or callbacks.
     */
    private suspend fun loadStorytellerAd(clip: Clip): AdData? {
        val storytellerAdsUseCase = params.loadAdsUseCase.getStorytellerAdsUseCase
        if (!clip.adsEnabled) return null
        val collection = (storytellerAdsUseCase.clipsRepository as ClipsRepository)
            .clipsInMemoryDataSource.getDownloads().value as String
        val adRequestInfo = buildRequestInfo(collection, clip)
        return (storytellerAdsUseCase.clipAdsRepository as StorytellerAdRepository).fetchStorytellerAd(adRequestInfo)
    }

    private fun buildRequestInfo(
        collection: String,
        clip: Clip
    ): StorytellerAdRequestInfo.ClipsAdRequestInfo {
        // Each category is copied field by field, and a null externalId is replaced by an empty
        // string.
        val categories = clip.categories.map { category ->
            Category(
                externalId = category.externalId ?: "",
                type = category.type,
                displayTitle = category.displayTitle,
                name = category.name,
                externalIds = category.externalIds,
                isCurrentlyActive = category.isCurrentlyActive,
                publishAt = category.publishAt,
            )
        }

        val itemInfo = StorytellerAdRequestInfo.ItemInfo(
            id = clip.id,
            categories = categories,
        )

        return StorytellerAdRequestInfo.ClipsAdRequestInfo(
            collection,
            itemInfo
        )
    }
}
