/*
 * For each collected story, reads the current settings and decides whether an ad should follow
 * that story, then sends any ad it gets to downstream. An ad is requested only when the stories
 * config is BetweenStories, or BetweenStoriesAndPages with shouldRequestAd approving the story.
 * Storyteller ads come from a suspending fetchStoryAds call. IntegratingApp ads come from a
 * StoriesAdLoader launched in the repository's scope, and emit stays suspended until the
 * continuation given to that loader is resumed.
 */
package com.torsano.ads

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.Settings
import com.torsano.domain.settings.entities.StoryAdsConfiguration.BetweenStories
import com.torsano.domain.settings.entities.StoryAdsConfiguration.BetweenStoriesAndPages
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class AdRequestEmitter(
    private val downstream: FlowCollector<Any?>,
    private val container: AdsCoordinator,
    private val inputCategories: List<String>,
) : FlowCollector<Story> {
    override suspend fun emit(value: Story) {
        with(container) {
            val nextAd = with(loadAdsBetweenStoriesUseCase) {
                // Takes one snapshot of the settings per story, so a later settings change affects
                // only stories emitted after it.
                val data = (settingsRepository.settings as StateFlow<Settings>).value
                // Only the Storyteller and IntegratingApp sources request ads; any other source emits
                // nothing.
                when (data.adSource) {
                    AdSource.Storyteller -> {
                        val adsConfig = data.adConfig.storiesConfig

                        // BetweenStories requests an ad after every story; because of the
                        // short-circuiting &&, shouldRequestAd runs only for the
                        // BetweenStoriesAndPages config.
                        if (adsConfig == BetweenStories ||
                            (adsConfig is BetweenStoriesAndPages && shouldRequestAdForStoryUseCase.shouldRequestAd(value))
                        ) {
                            val itemInfo = StorytellerAdRequestInfo.ItemInfo(value.id, value.categories)
                            // The placement code comes from the first of the story's distinct
                            // categories whose externalId equals the first input category.
                            // Example: inputCategories [news, sport] and story categories with ids
                            // [sport, news] pick the news category's placement code; no match, or
                            // no placement, gives an empty code.
                            val requestInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo(
                                itemInfo.categories
                                    .distinct()
                                    .firstOrNull {
                                        it.externalId == inputCategories.firstOrNull()
                                    }
                                    ?.placementDto?.code.orEmpty(),
                                inputCategories,
                                itemInfo,
                            )
                            (getStorytellerAdsBetweenStoriesUseCase.storyAdsRepository as AdRequestRepository)
                                .fetchStoryAds(value, requestInfo)
                        } else {
                            getNoAdUseCase
                            null
                        }
                    }
                    AdSource.IntegratingApp -> {
                        val adsConfig = data.adConfig.storiesConfig

                        if (adsConfig == BetweenStories ||
                            (adsConfig is BetweenStoriesAndPages && shouldRequestAdForStoryUseCase.shouldRequestAd(value))
                        ) {
                            val itemInfo = StorytellerAdRequestInfo.ItemInfo(value.id, value.categories)
                            // Same placement lookup as in the Storyteller branch.
                            val requestInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo(
                                itemInfo.categories
                                    .distinct()
                                    .firstOrNull {
                                        it.externalId == inputCategories.firstOrNull()
                                    }
                                    ?.placementDto?.code.orEmpty(),
                                inputCategories,
                                itemInfo,
                            )
                            val repository = getAdsBetweenStoriesUseCase.storyAdsRepository as AdRequestRepository
                            // emit suspends here until the continuation handed to StoriesAdLoader
                            // is resumed, and the resumed value becomes nextAd.
                            suspendCoroutine<Any?> { continuation ->
                                val job = repository.adsRequestScope.launch {
                                    StoriesAdLoader(repository, requestInfo, value, continuation).load()
                                }
                                // Only the latest story ad request stays active
                                repository.storyAdsJob?.cancel()
                                repository.storyAdsJob = job
                            }
                        } else {
                            getNoAdUseCase
                            null
                        }
                    }
                    else -> {
                        getNoAdUseCase
                        null
                    }
                }
            }
            // A null result from any branch emits nothing, so downstream receives at most one ad
            // per story.
            nextAd?.let { ad ->
                downstream.emit(ad)
            }
        }
    }
}
