/*
 * Places a fetched ad page into the active story on the main dispatcher once the coordinator is
 * idle. It then writes the new page list into the pager story object, the active story, the
 * story's StoryData entry and the pagerStories flow, all under one lock.
 */
package com.torsano.ads

import com.torsano.ads3.AdData
import com.torsano.ads3.toPage
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Inserts the ad page after its related page in the active story and propagates
 * the updated pages to the stories data model.
 */
internal class InsertAdCoroutine(
    private val adsCoordinator: AdsCoordinator,
) {

    suspend operator fun invoke(ad: AdData) {
        withContext(
            adsCoordinator.mainDispatcher,
        ) {
            adsCoordinator.awaitUntilIdle {
                adsCoordinator.updatePagesWithAdsUseCase.run {
                    // Without an active story the whole update is skipped.
                    val activeStory = storiesDataModel.activeStory.value ?: return@run

                    val adPage = ad.toPage(false)
                    mergePagesWithAdsUseCase.markPageAsReadUseCase.markPageAsRead(adPage)

                    // Insert ad after its related page in new list
                    val adRelatedPagePosition =
                        activeStory.pages.indexOfFirst { it.id == ad.relatedPageId }
                    val newPagesIncludingAd = activeStory.pages.toMutableList()
                    // If the related page is missing, the list stays unchanged but is still
                    // written back below. Example: pages [p1, p2, p3] with relatedPageId p2 give
                    // index 1, so the ad lands at index 2: [p1, p2, ad, p3].
                    if (adRelatedPagePosition != -1) {
                        newPagesIncludingAd.add(adRelatedPagePosition + 1, adPage)
                    }

                    // Track ad page ids
                    val newReadPageIds =
                        newPagesIncludingAd.filter { it.isAd }.map { it.id }
                    // Adds the ids of every ad page in the new list, earlier ads included, not
                    // just this one.
                    storiesDataModel.readPageIds.addAll(newReadPageIds)

                    // Update pages with ad
                    val storyId = activeStory.id
                    // Inside run, this is updatePagesWithAdsUseCase, so that object is the lock.
                    synchronized(this) {
                        val storyWithAd = storiesDataModel.pagerStories.value.firstOrNull {
                            it.id == storyId
                        } ?: return@synchronized
                        storyWithAd.pages = newPagesIncludingAd

                        // Update active story
                        val currentStoryForActivePages = storiesDataModel.activeStory.value
                        // The active story is read again and changed only if it still has the same
                        // id.
                        if (currentStoryForActivePages?.id == storyId) {
                            currentStoryForActivePages.pages = newPagesIncludingAd
                        }

                        // Update StoryData
                        val storiesData = storiesDataModel.storiesData.toMutableMap()
                        val storyData = storiesData[storyWithAd.id]
                        if (storyData != null) {
                            // The existing pages flow gets the new list first; the rebuilt
                            // StoryData reuses that flow and its activePage.
                            storyData.pages.value = storyWithAd.pages
                            storiesData[storyWithAd.id] = StoryData(
                                story = storyWithAd,
                                pages = storyData.pages,
                                activePage = storyData.activePage,
                            )
                        }
                        // The map is replaced whole by a new ConcurrentHashMap; with no entry for
                        // this story it is just a copy.
                        storiesDataModel.storiesData = ConcurrentHashMap(storiesData)

                        // Notify
                        storiesDataModel.pagerStories.update {
                            it.map {
                                if (it.id == storyId) {
                                    it.copy(
                                        pages = newPagesIncludingAd,
                                    )
                                } else {
                                    it
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
