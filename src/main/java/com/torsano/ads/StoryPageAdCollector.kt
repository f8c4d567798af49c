/*
 * Turns each (story, page) pair from an upstream flow into at most one ad and emits it to the
 * downstream collector. The ad source setting picks the path: ordinal 1 asks the app's delegate
 * for an ad inside a suspended coroutine that the loaded or failure callbacks resume, ordinal 2
 * fetches through the repository, and any other ordinal gives no ad. Both ad paths run only when
 * the page should get an ad and the stories configuration places ads between stories and pages. A
 * null result emits nothing.
 */
package com.torsano.ads

import com.torsano.Storyteller
import com.torsano.ads3.AdData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.Settings
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class StoryPageAdCollector(
    private val collector: FlowCollector<AdData>,
    private val storiesModel: AdsCoordinator,
    private val categories: List<String>,
) : FlowCollector<Pair<Story, Page>> {

    override suspend fun emit(value: Pair<Story, Page>) {
        val (story, page) = value
        val dependencies = storiesModel.loadAdsBetweenPagesUseCase
        // Reads the current settings snapshot; the cast requires the settings to be a StateFlow.
        val settings = (dependencies.settingsRepository.settings as StateFlow<Settings>).value
        // The branch depends on the ordinal, so the order of the adSource enum constants decides
        // which path runs.
        val ad: AdData? = when (settings.adSource.ordinal) {
            1 -> {
                if (dependencies.shouldRequestAdForPageUseCase.shouldRequestAd(page) && settings.adConfig.storiesConfig is StoryAdsConfiguration.BetweenStoriesAndPages) {
                    val usecase = dependencies.getAdsBetweenPagesUseCase
                    // The placement is the code of the first story category whose externalId
                    // equals the first requested category, or an empty string if there is none.
                    // For example, requested ["news"] plus a story category with externalId "news"
                    // gives that category's placement code.
                    val metadata = StorytellerAdRequestInfo.StoriesAdRequestInfo(
                        placement = story.categories
                            .distinct()
                            .find { it.externalId == this.categories.firstOrNull() }
                            ?.placementDto
                            ?.code
                            ?: "",
                        categories = categories,
                        itemInfo = StorytellerAdRequestInfo.ItemInfo(story.id, story.categories)
                    )
                    val repository = usecase.storyAdsRepository as AdRequestRepository
                    // Suspends until PageAdLoadedCallback or PageAdsFailureCallback resumes it, or
                    // until the missing-delegate branch resumes it with null.
                    suspendCoroutine<AdData?> { continuation ->
                        // The ad is requested from the app's StorytellerDelegate
                        val job = repository.adsRequestScope.launch {
                            val delegate = Storyteller.storytellerDelegate
                            // Without an app delegate no ad can be requested, so the page gets
                            // none.
                            if (delegate == null) {
                                continuation.resume(null)
                                return@launch
                            }
                            delegate.getAd(
                                metadata,
                                PageAdLoadedCallback(repository, page, metadata, continuation),
                                PageAdsFailureCallback(repository, continuation)
                            )
                        }
                        // Only the latest page ad request is kept running
                        repository.pageAdsJob?.cancel()
                        repository.pageAdsJob = job
                    }
                } else {
                    dependencies.getNoAdUseCase
                    null
                }
            }
            2 -> {
                if (dependencies.shouldRequestAdForPageUseCase.shouldRequestAd(page) && settings.adConfig.storiesConfig is StoryAdsConfiguration.BetweenStoriesAndPages) {
                    // On this path the repository's fetchPageAds supplies the ad instead of a
                    // delegate callback.
                    val usecase = dependencies.getStorytellerAdsBetweenPagesUseCase
                    val metadata = StorytellerAdRequestInfo.StoriesAdRequestInfo(
                        placement = story.categories
                            .distinct()
                            .find { it.externalId == this.categories.firstOrNull() }
                            ?.placementDto
                            ?.code
                            ?: "",
                        categories = categories,
                        itemInfo = StorytellerAdRequestInfo.ItemInfo(story.id, story.categories)
                    )
                    (usecase.storyAdsRepository as AdRequestRepository).fetchPageAds(page, metadata)
                } else {
                    dependencies.getNoAdUseCase
                    null
                }
            }
            else -> {
                dependencies.getNoAdUseCase
                null
            }
        }
        ad?.let { collector.emit(it) }
    }
}
