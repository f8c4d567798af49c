/*
 * Serializable per-channel sharing instructions; every property has a default, so missing keys
 * decode to empty text or default nested objects.
 */
package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

@Serializable
data class SharingInstructions(
    val default: String = "",
    val email: String = "",
    val poll: PollSharingInstructions = PollSharingInstructions(),
    val quiz: String = "",
    val clips: ClipSharingInstructions? = ClipSharingInstructions()
)
