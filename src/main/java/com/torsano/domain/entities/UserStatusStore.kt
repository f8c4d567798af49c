/*
 * Holds a user's saved status as serializable sets of read pages, poll answers and viewed clips,
 * plus quiz answers by key, stamped with a format version.
 */
package com.torsano.domain.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserStatusStore(
    val version: Int = LATEST_VERSION,
    val readPagesStore: Set<String>,
    @SerialName("answerStore")
    val pollAnswerStore: Set<String>,
    // Map value is the id of the selected choice, or null
    val quizAnswerStore: Map<String, String?>?,
    val viewedClipsStore: Set<String>?
) {
    companion object {
        /**
         * As version's default, it also fills in a decoded store that lacks a version field.
         */
        const val LATEST_VERSION = 2
        /**
         * Starts every store empty rather than null, including the nullable fields.
         */
        val EMPTY = UserStatusStore(
            version = LATEST_VERSION,
            readPagesStore = emptySet(),
            pollAnswerStore = emptySet(),
            quizAnswerStore = emptyMap(),
            viewedClipsStore = emptySet(),
        )
    }
}
