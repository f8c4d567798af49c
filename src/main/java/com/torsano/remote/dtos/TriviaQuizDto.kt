package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * A trivia quiz served for a quiz page's engagement unit (GET api/app/triviaQuizzes).
 */
@Serializable
data class TriviaQuizDto(
    val id: String,
    val title: String? = null,
    val clipId: String? = null,
    val questions: List<TriviaQuizQuestionDto> = emptyList(),
)
