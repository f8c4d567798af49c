package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * Share text templates; every key may be absent and then reads as an empty string.
 */
@Serializable
internal data class SharingInstructionsDto(
    val defaultText: String = "",
    val email: String = "",
    val poll: Poll = Poll(),
    val quiz: String = "",
    val clips: ClipSharingInstructionsDto = ClipSharingInstructionsDto(),
) {
    @Serializable
    data class Poll(val unanswered: String = "", val answered: String = "")
}
