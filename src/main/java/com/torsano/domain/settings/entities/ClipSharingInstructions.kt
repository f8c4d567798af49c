package com.torsano.domain.settings.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contains the sharing instructions for clips.
 *
 * @property default The default sharing text.
 *
 * @property email The email specific sharing text.
 */
@Serializable
data class ClipSharingInstructions(
    val default: String = "",
    @SerialName("email")
    val email: String = "",
)
