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
import com.torsano.userattributes.UserAttributeMapper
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
        // Custom attribute keys pass through prefixAttributeKeys before becoming query parameters.
        // fetchSearchFeed does the same.
        val customAttributes = UserAttributeMapper.prefixAttributeKeys(userAttributes.customAttributes)

        val feedResponseDto = clipApi.fetchClips(collectionId, customAttributes)
        // Falls back to ClipFeedDto.empty through getOrDefault, so callers always receive a
        // ClipFeed.
        return feedResponseDto.getOrDefault(ClipFeedDto.empty).toFeed()
    }

    suspend fun fetchSearchFeed(searchInput: SearchInput?): ClipFeed {
        // A null searchInput or missing filter settings sends empty strings for query, sort and
        // date. Order is always "descending".
        val query = searchInput?.searchQuery ?: ""
        val sort =  searchInput?.filterSettings?.sortOrder?.serializedValue ?: ""
        val order = "descending"
        // DateFilter.ALL is sent as "all". Any other filter sends its queryValue.
        val date = searchInput?.filterSettings?.datePosted?.let { if (it == DateFilter.ALL) "all" else it.queryValue } ?: ""
        val customAttributes = UserAttributeMapper.prefixAttributeKeys(userAttributes.customAttributes)

        val searchResponseDto = searchApi.searchClips(query, sort, order, date, customAttributes)

        return searchResponseDto.toFeed()
    }

    /**
     * Returns whatever getOrDefault yields, with null as the fallback, so callers must handle a
     * missing subtitle body.
     */
    suspend fun fetchSubtitle(url: String): ResponseBody? {
        val response = clipApi.downloadSubtitle(url)
        return response.getOrDefault(null)
    }
}

private fun ClipFeedDto.toFeed(): ClipFeed {
    val feedTitle = feedTitle
    val feedTitleImageURL = feedTitleImageUrl
    val showShareButton = enableViewedOrdering

    // Clips keep the DTO order and count. A null description becomes an empty title, and a null
    // subtitle becomes an empty transcriptUrl. primaryAction falls back to dto.action. Each
    // followable category starts unselected with no child categories.
    val clips = clips
        .filter(AcceptAllClipsFilter())
        .map { dto ->
            Clip(
                id = dto.clipId,
                externalId = dto.externalId,
                playcardUrl = dto.playcardUrl,
                fullUrl = dto.url,
                title = dto.description ?: "",
                shareCount = dto.shareCountDisplay,
                shareCountRaw = dto.shareCount,
                likeCount = dto.likeCountDisplay,
                sortOrder = dto.sortOrder,
                likeCountRaw = dto.likeCount,
                openableUrl = dto.links.url,
                navigationCategories = dto.navigableCategories,
                supportsNavigation = supportsNavigation ?: false,
                primaryAction = (dto.primaryAction ?: dto.action)?.toClipAction(),
                secondaryAction = dto.secondaryAction?.toClipAction(),
                duration = dto.duration,
                followableCategories = dto.followableCategories.map { itDto ->
                    Category(
                        id =  itDto.name,
                        externalId = itDto.externalId,
                        childCategories = listOf(),
                        isSelected = false,
                        type = itDto.type,
                        availableForNavigation = itDto.availableForNavigation,
                        showInClips = itDto.showInClips,
                        placement = itDto.placement,
                        displayTitle = itDto.displayTitle,
                        isFollowable = itDto.isFollowable,
                        action = itDto.action?.toClipAction(),
                        thumbnailUrl = itDto.thumbnailUrl
                    )
                },
                thumbnails = dto.thumbnails.let {
                    Thumbnails(
                        small = it.small,
                        medium = it.medium,
                        large = it.large
                    )
                },
                isLive = dto.isLive,
                transcriptUrl = dto.subtitle?.vtt ?: ""
            )
        }

    return ClipFeed(
        feedTitle = feedTitle,
        feedTitleImageURL = feedTitleImageURL,
        clips = clips,
        showShareButton = showShareButton
    )
}
