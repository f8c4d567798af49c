/*
 * A story's thumbnails by size; any absent one reads as empty.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class ThumbnailsDto(
    val small: String = "",
    val medium: String = "",
    val large: String = "",
)
