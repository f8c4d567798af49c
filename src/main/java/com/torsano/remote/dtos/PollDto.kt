/*
 * Holds poll data decoded from the API. Every field except id may be absent and then takes its
 * default, such as no answers or no background.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * A poll served for a poll page's engagement unit (GET api/app/polls).
 */
@Serializable
data class PollDto(
    val id: String,
    val pollId: String = "",
    val answers: List<Answer> = emptyList(),
    val backgroundUri: String? = null,
    val backgroundVideoUri: String? = null,
    val sideBySideLayout: Boolean = false,
    val selectedAnswerId: String? = null,
) {
    /**
     * Each answer carries its own vote count, and a missing count reads as 0.
     */
    @Serializable
    data class Answer(
        val answerId: String,
        val title: String? = null,
        val imageUri: String? = null,
        val voteCount: Int = 0,
    )
}
