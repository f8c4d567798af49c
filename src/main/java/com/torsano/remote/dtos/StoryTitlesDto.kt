/*
 * Up to three story titles; any absent one reads as null.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class StoryTitlesDto(
    val primary: String? = null,
    val secondary: String? = null,
    val tertiary: String? = null,
)
