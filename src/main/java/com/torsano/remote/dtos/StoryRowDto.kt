/*
 * Decodes a row of StoryDto items plus an ordering flag; DEFAULT supplies an empty row with that
 * flag set to true.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
internal data class StoryRowDto(
    val enableReadUnreadOrdering: Boolean,
    val stories: List<StoryDto>,
) {
    companion object {
        @JvmField
        val DEFAULT = StoryRowDto(
            enableReadUnreadOrdering = true,
            stories = emptyList(),
        )
    }
}
