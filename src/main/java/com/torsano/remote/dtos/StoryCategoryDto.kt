/*
 * Holds category data decoded from the API; toEntity turns it into the domain Category.
 */
package com.torsano.remote.dtos

import com.torsano.domain.entities.Category
import kotlinx.serialization.Serializable

/**
 * A category as a story or clip carries it. Field order follows serialization/StoryCategoryDtoCreator.
 */
@Serializable
data class StoryCategoryDto(
    val name: String? = null,
    val externalId: String? = null,
    val externalIds: List<StoryCategoryExternalId> = emptyList(),
    val isCurrentlyActive: Boolean = true,
    val publishAt: Long? = null,
    val placement: PlacementDto? = null,
    val type: String? = null,
    val displayTitle: String? = null,
) {
    /**
     * A missing name becomes an empty string. Every other field, including a null placement, is
     * passed through unchanged, so Category keeps the same nullability.
     */
    fun toEntity(): Category = Category(
        name = name ?: "",
        externalId = externalId,
        type = type,
        displayTitle = displayTitle,
        externalIds = externalIds,
        isCurrentlyActive = isCurrentlyActive,
        publishAt = publishAt,
        placementDto = placement,
    )
}
