/*
 * One quiz answer; absent isCorrect reads false, absent text null.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class TriviaQuizAnswerDto(
    val id: String,
    val isCorrect: Boolean = false,
    val text: String? = null,
)
