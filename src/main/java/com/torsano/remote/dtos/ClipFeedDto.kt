/*
 * Serializable clip feed in which only clips is required when decoding, and every other field
 * falls back to null or false.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
internal data class ClipFeedDto(
    val feedTitle: String? = null,
    val feedTitleImageUrl: String? = null,
    val supportsNavigation: Boolean? = null,
    val navigableCategories: List<String>? = null,
    val enableViewedOrdering: Boolean = false,
    val clips: List<ClipDto>
) {
    companion object {
        /**
         * JvmField lets Java read empty as a static field, without going through Companion.
         */
        @JvmField
        val empty = ClipFeedDto(clips = emptyList())
    }
}
