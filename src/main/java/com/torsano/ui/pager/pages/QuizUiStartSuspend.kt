/*
 * Starts the quiz UI on each call; the string passed in is unused.
 */
package com.torsano.ui.pager.pages

internal class QuizUiStartSuspend(private val quizOwner: QuizFragment) : suspend (String) -> Unit {
    override suspend fun invoke(param: String) {
        quizOwner.quizUI.start()
    }
}
