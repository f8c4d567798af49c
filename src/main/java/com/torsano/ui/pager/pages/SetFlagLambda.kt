package com.torsano.ui.pager.pages

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param viewModel The state holding the progress clock
 */
internal class SetFlagLambda(
    private val viewModel: PollViewModel,
) : suspend (Boolean) -> Unit {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @param enabled Whether the clock is enabled
     *
     */
    override suspend fun invoke(enabled: Boolean) {
        // Passes the flag straight to the progress clock; this lambda changes no other state.
        viewModel.progressClock.setEnabled(enabled)
    }
}
