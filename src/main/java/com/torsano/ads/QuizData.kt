/*
 * Holds a quiz's questions keyed by string, the pages it produced and a shared flow for answer
 * events, and scores the user's answers.
 */
package com.torsano.ads

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.QuizAnswer
import kotlinx.coroutines.flow.MutableSharedFlow

data class QuizData(
    val questions: Map<String, QuizQuestion>,
    val pagesFromQuiz: List<Page>,
    val onAnswerProvided: MutableSharedFlow<Unit>
) {

    val questionCount get() = questions.size

    companion object {
        /**
         * EMPTY has no questions, so questionCount and countCorrectAnswers are both 0.
         */
        val EMPTY = QuizData(
            questions = mapOf(),
            pagesFromQuiz = listOf(),
            onAnswerProvided = MutableSharedFlow()
        )
    }

    fun countCorrectAnswers(): Int {
        return questions.values.filter { question ->
            val correctUserAnswer: QuizAnswer =
                checkNotNull(question.answers.find { answer -> answer.isCorrect }) { "isCorrect answers.find { it.isCorrect } does not contain correct answer" }
            // Throws IllegalStateException if a question lacks a correct answer; an unanswered
            // question (null) never counts.
            correctUserAnswer.id == question.answered.value
        }.size
    }
}
