/*
 * Fetches clip and story ads from StoryApi by turning each request info into query parameters.
 * Each result is unwrapped with getOrDefault, with null as the fallback value.
 */
package com.torsano.ads2

import com.torsano.api.StoryApi
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ClipsAdRequestInfo
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.StoriesAdRequestInfo
import com.torsano.placeholder.getOrDefault
import com.torsano.remote.dtos.StorytellerAdDto

internal class StorytellerAdRemoteDataSourceImpl(
    private val apiService: StoryApi
) : StorytellerAdRemoteDataSource {

    override suspend fun fetchClipsAd(
        requestInfo: ClipsAdRequestInfo
    ): StorytellerAdDto? {
        // Clip categories are sent by name, and the clip id comes from the item info rather than
        // from the collection.
        return apiService.getClipAds(
            collection = requestInfo.collection,
            clipId = requestInfo.itemInfo.id,
            clipCategories = requestInfo.itemInfo.categories.map { it.name })
            .getOrDefault(null)
    }

    override suspend fun fetchStoriesAd(
        requestInfo: StoriesAdRequestInfo
    ): StorytellerAdDto? {
        // Stories send both the request's categories and the story's own category names, as
        // separate parameters.
        return apiService.getStoryAds(
            placement = requestInfo.placement,
            categories = requestInfo.categories,
            storyId = requestInfo.itemInfo.id,
            storyCategories = requestInfo.itemInfo.categories.map { it.name })
            .getOrDefault(null)
    }

}
