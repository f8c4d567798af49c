/*
 * Serializable feature flags; any flag absent from the input decodes as false.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
public data class FeaturesDto(
    val enableSearch: Boolean = false,
    val enableCaptionsInClips: Boolean = false,
)
