package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * Followable category DTO.
 */
@Serializable
internal data class FollowableCategoryDto(
    val name: String,
    val externalId: String,
    val type: String,
    val displayTitle: String? = null,
    val placement: PlacementDto? = null,
    val showInClips: Boolean = false,
    val isFollowable: Boolean = false,
    val availableForNavigation: Boolean = true,
    val action: ClipActionDto? = null,
    val thumbnailUrl: String? = null
)
