package com.torsano.ads2

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ClipsAdRequestInfo
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.StoriesAdRequestInfo
import com.torsano.remote.dtos.StorytellerAdDto

/**
 * The Storyteller ads endpoints: one ad for a place between clips or between stories and pages, null
 * when the server has none.
 */
internal interface StorytellerAdRemoteDataSource {
    suspend fun fetchClipsAd(requestInfo: ClipsAdRequestInfo): StorytellerAdDto?

    suspend fun fetchStoriesAd(requestInfo: StoriesAdRequestInfo): StorytellerAdDto?
}
