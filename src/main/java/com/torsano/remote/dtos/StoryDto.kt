/*
 * Holds one story as decoded by kotlinx.serialization. Properties with defaults may be absent from
 * the input, publishAt is read through EpochMillisSerializer, and the serialized key pages fills
 * pageDtos.
 */
package com.torsano.remote.dtos

import com.torsano.serialization2.EpochMillisSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class StoryDto(
    val id: String,
    val title: String,
    val titles: StoryTitlesDto? = null,
    val profilePictureUrl: String,
    val initialPage: Int,
    val timestamp: String,
    val thumbnails: ThumbnailsDto,
    val sortOrder: Int,
    val categories: List<StoryCategoryDto> = emptyList(),
    val isLive: Boolean? = false,
    val isPinned: Boolean? = false,
    val chipText: String? = null,
    @Serializable(with = EpochMillisSerializer::class)
    val publishAt: Long? = null,
    @SerialName("pages")
    val pageDtos: List<PageDto> = emptyList(),
) {
    /**
     * A getter with no backing field, so it is not serialized and simply returns pageDtos.
     */
    val pages: List<PageDto> get() = pageDtos
}
