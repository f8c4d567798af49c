/*
 * Starts the quiz UI each time it is called, whatever value arrives.
 */
package com.torsano.ui.pager.pages

internal class QuizUiResumeSuspend(private val quizOwner: QuizFragment) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        quizOwner.quizUI.start()
    }
}
