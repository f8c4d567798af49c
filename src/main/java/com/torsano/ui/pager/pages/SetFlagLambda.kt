package com.torsano.ui.pager.pages

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param viewModel The state holding the progress clock
 */
class SetFlagLambda(
    private val viewModel: ClipEmitState,
) {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @param enabled Whether the clock is enabled
     *
     */
    suspend operator fun invoke(enabled: Boolean) {
        // Passes the flag straight to the progress clock; this lambda changes no other state.
        viewModel.progressClock.setEnabled(enabled)
    }
}
