/*
 * Pairs a question id with an answer id under the capitalised keys QuestionId and AnswerId;
 * answerId may be null.
 */
package com.torsano.data.stories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TriviaQuizAnswers(
    @SerialName("QuestionId") val questionId: String,
    @SerialName("AnswerId") val answerId: String?
)
