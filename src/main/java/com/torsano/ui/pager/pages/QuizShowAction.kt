/*
 * Shows the quiz UI on every call; the visibility flag is ignored.
 */
package com.torsano.ui.pager.pages

internal class QuizShowAction(
    private val host: QuizFragment,
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        host.quizUI.show()
    }
}
