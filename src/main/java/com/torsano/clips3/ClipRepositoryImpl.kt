/*
 * Fetches clip feeds from either a collection endpoint or the search API, and converts the
 * returned DTO into a domain ClipFeed through toFeed. Both fetches pass the user's custom
 * attributes through prefixAttributeKeys and send them as query parameters. Subtitle files are
 * downloaded separately by URL. The class holds no mutable state of its own, so the three fetch
 * methods can be called in any order.
 */
package com.torsano.clips3

import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.placeholder.getOrDefault
import com.torsano.remote.dtos.ClipFeedDto
import com.torsano.repository.StoryObserver
import com.torsano.search.SearchApi
import com.torsano.search2.DateFilter
import com.torsano.search2.SearchInput
import com.torsano.userattributes.prefixAttributeKeys
import okhttp3.ResponseBody

internal class ClipRepositoryImpl(
    val clipApi: ClipApiService,
    val searchApi: SearchApi,
    val userAttributes: UserAttributes
): StoryObserver {

    /**
     * Executes a network call to retrieve the available clips for the given [collectionId]
     *
     * Uses the given [AcceptAllClipsFilter] to determine whether to include clips in the response.
     */
    suspend fun fetchClipFeed(collectionId: String): ClipFeed {
        // The attributes are read again on every call, so each request carries whatever
        // userAttributes holds at that moment.
        val customAttributes = userAttributes.customAttributes.prefixAttributeKeys()

        val feedResponseDto = clipApi.fetchClips(collectionId, customAttributes)
        // In whatever case getOrDefault treats as having no usable body, ClipFeedDto.empty is
        // converted instead, so this method returns a ClipFeed rather than a null.
        return feedResponseDto.getOrDefault(ClipFeedDto.empty).toFeed()
    }

    /**
     * With a null searchInput, query, sort and date are all empty strings, and only the fixed
     * order value "descending" is sent.
     */
    suspend fun fetchSearchFeed(searchInput: SearchInput?): ClipFeed {
        val query = searchInput?.searchQuery ?: ""
        val sort =  searchInput?.filterSettings?.sortOrder?.serializedValue ?: ""
        val order = "descending"
        // For example, DateFilter.ALL becomes "all", any other filter becomes its queryValue, and
        // a missing datePosted becomes "".
        val date = searchInput?.filterSettings?.datePosted?.let { if (it == DateFilter.ALL) "all" else it.queryValue } ?: ""
        val customAttributes = userAttributes.customAttributes.prefixAttributeKeys()

        val searchResponseDto = searchApi.searchClips(query, sort, order, date, customAttributes)

        // The search response is converted directly, with no empty-feed fallback like the one in
        // fetchClipFeed.
        return searchResponseDto.toFeed()
    }

    suspend fun fetchSubtitle(url: String): ResponseBody? {
        val response = clipApi.downloadSubtitle(url)
        // The result is null when getOrDefault falls back, so callers must handle a missing
        // subtitle body.
        return response.getOrDefault(null)
    }
}

/**
 * AcceptAllClipsFilter lets every clip through. supportsNavigation is read from the feed rather
 * than from each clip, so all clips in one feed share that value, and null becomes false.
 */
private fun ClipFeedDto.toFeed(): ClipFeed {
    // Clips keep the DTO order and count. A null description becomes an empty title, and a null
    // subtitle becomes an empty subtitleUrl. primaryAction falls back to dto.action. Each
    // followable category keeps the DTO's fields and counts as currently active.
    val clips = clips
        .filter(AcceptAllClipsFilter())
        .map { dto ->
            Clip(
                id = dto.id,
                externalId = dto.externalId,
                playcardUri = dto.playcardUrl,
                uri = dto.url,
                title = dto.description ?: "",
                shareCountText = dto.shareCountDisplay,
                shareCount = dto.shareCount,
                likeCountText = dto.likeCountDisplay,
                sortOrder = dto.sortOrder,
                likeCount = dto.likeCount,
                deepLink = dto.links.android,
                navigableCategories = dto.navigableCategories,
                supportsNavigation = supportsNavigation ?: false,
                primaryAction = (dto.primaryAction ?: dto.action)?.toClipAction(),
                secondaryAction = dto.secondaryAction?.toClipAction(),
                duration = dto.duration,
                categories = dto.followableCategories.map { itDto ->
                    Category(
                        name = itDto.name,
                        externalId = itDto.externalId,
                        type = itDto.type,
                        displayTitle = itDto.displayTitle,
                        externalIds = listOf(),
                        isCurrentlyActive = true,
                        placementDto = itDto.placement,
                        availableForNavigation = itDto.availableForNavigation,
                        showInClips = itDto.showInClips,
                        isFollowable = itDto.isFollowable,
                        action = itDto.action?.toClipAction(),
                        thumbnailUrl = itDto.thumbnailUrl
                    )
                },
                thumbnails = dto.thumbnails.let {
                    // dto.thumbnails is used without a null check, and its small, medium and large
                    // fields are copied into the domain type one by one.
                    Thumbnails(
                        small = it.small,
                        medium = it.medium,
                        large = it.large
                    )
                },
                isLive = dto.isLive,
                subtitleUrl = dto.subtitle?.vtt ?: ""
            )
        }

    // The feed title, the title image URL and enableViewedOrdering pass through unchanged. Only
    // the clips are transformed.
    return ClipFeed(
        feedTitle = feedTitle,
        feedTitleImageUrl = feedTitleImageUrl,
        clips = clips,
        enableViewedOrdering = enableViewedOrdering
    )
}
