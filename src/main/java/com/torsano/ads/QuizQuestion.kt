/*
 * A question with its answers, plus state flows for the chosen answer id (null if none) and
 * timeout.
 */
package com.torsano.ads

import com.torsano.domain.entities.quiz.QuizAnswer
import kotlinx.coroutines.flow.MutableStateFlow

data class QuizQuestion(
    val id: String,
    val answers: List<QuizAnswer>,
    val answered: MutableStateFlow<String?>,
    val timeOut: MutableStateFlow<Boolean>
)
