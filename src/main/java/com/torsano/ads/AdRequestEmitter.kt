package com.torsano.ads

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.StoryAdsConfiguration.BetweenStories
import com.torsano.domain.settings.entities.StoryAdsConfiguration.BetweenStoriesAndPages
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * For each story, decides by ad source whether to fetch a between-stories ad, and forwards only
 * non-null results downstream.
 */
internal class AdRequestEmitter(
    private val downstream: FlowCollector<Any?>,
    private val container: AdsCoordinator,
    private val inputCategories: List<String>,
) : FlowCollector<Story> {
    override suspend fun emit(value: Story) {
        with(container) {
            val nextAd = with(loadAdsBetweenStoriesUseCase) {
                val data = settingsInteractionsRepository.memoryStore.settingsData.value
                // Only the STORYTELLER_DEV and IMA sources request ads; any other source emits
                // nothing.
                when (data.adSource) {
                    AdSdkType.STORYTELLER_DEV -> {
                        val adsConfig = data.adConfig.defaultLazy

                        // BetweenStories requests an ad for every story; BetweenStoriesAndPages
                        // requests one only when the use case accepts this story.
                        if (adsConfig == BetweenStories ||
                            (adsConfig is BetweenStoriesAndPages && shouldRequestAdForStoryUseCase(
                                value
                            ))
                        ) {
                            val itemInfo = StorytellerAdRequestInfo.ItemInfo(value.id, value.categories)
                            // The placement code comes from the first category whose externalId
                            // equals the first input category. With no match it is an empty
                            // string.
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
                            (getAdsBetweenStoriesUseCase2.repository as StoryAdsRepository)
                                .fetchStoryAd(value, requestInfo)
                        } else {
                            // The branch value is null, so nothing reaches downstream for this
                            // story.
                            getNoAdUseCase
                            null
                        }
                    }
                    AdSdkType.IMA -> {
                        val adsConfig = data.adConfig.defaultLazy

                        if (adsConfig == BetweenStories ||
                            (adsConfig is BetweenStoriesAndPages && shouldRequestAdForStoryUseCase(value))
                        ) {
                            val itemInfo = StorytellerAdRequestInfo.ItemInfo(value.id, value.categories)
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
                            val repository = getAdsBetweenStoriesUseCase.repository as StoryAdsRepository
                            // Suspends this collector until the continuation handed to
                            // StoriesAdLoader is resumed.
                            suspendCoroutine<Any?> { continuation ->
                                val job = repository.scope.launch(
                                    block = StoriesAdLoader(
                                        repo = repository,
                                        requestInfo = requestInfo,
                                        storyToRequestAdFor = value,
                                        continuation = continuation,
                                    )
                                )
                                // Only the latest story ad request stays active
                                repository.storyAdJob?.cancel()
                                repository.storyAdJob = job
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
            // A null result means no ad, so downstream only ever receives ads.
            nextAd?.let { ad ->
                downstream.emit(ad)
            }
        }
    }
}
