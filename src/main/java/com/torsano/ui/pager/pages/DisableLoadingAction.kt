package com.torsano.ui.pager.pages

internal class DisableLoadingAction(
    private val fragment: QuizFragment
) : () -> Unit {
    /**
     * Used as the quiz close callback; it only ends the user's interaction with the quiz, so
     * the page plays again.
     */
    override fun invoke() {
        fragment.quizViewModel.isInteracting.value = false
    }
}
