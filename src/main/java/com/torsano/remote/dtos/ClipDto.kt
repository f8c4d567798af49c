/*
 * Holds one clip record as decoded by kotlinx.serialization, with nested thumbnail, link, action
 * and category objects.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must appear in the input; the others fall back to their defaults,
 * such as a sortOrder of Int.MAX_VALUE or a likeCount of -1. The keys "categories" and
 * "clipCategories" fill navigableCategories and followableCategories.
 */
@Serializable
internal data class ClipDto(
    @SerialName("id")
    val id: String,
    val externalId: String? = null,
    val playcardUrl: String,
    val url: String,
    val thumbnails: ThumbnailsDto,
    val description: String?,
    val shareCountDisplay: String,
    val shareCount: Int,
    val likeCountDisplay: String = "",
    val sortOrder: Int = Int.MAX_VALUE,
    val likeCount: Int = -1,
    val links: ClipLinksDto,
    @SerialName("categories")
    val navigableCategories: List<String>,
    val action: ClipActionDto? = null,
    val primaryAction: ClipActionDto? = null,
    val secondaryAction: ClipActionDto? = null,
    val duration: Int,
    @SerialName("clipCategories")
    val followableCategories: List<FollowableCategoryDto>,
    val isLive: Boolean = false,
    val subtitle: Subtitle? = null,
)
