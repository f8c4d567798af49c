package com.torsano.ui.pager.pages

internal class DisableLoadingAction(
    private val fragment: QuizFragment
) : () -> Unit {
    /**
     * Used as the quiz close callback; it only turns spectator mode off.
     */
    override fun invoke() {
        fragment.quizViewModel.playbackMode.isSpectatorMode = false
    }
}
