package com.torsano.pager

internal class RetryAction(
    private val viewModel: ChoiceScreen,
) : () -> Unit {

    /**
     * Retry reuses the swipe-up handling, so both paths behave the same.
     */
    override fun invoke() {
        viewModel.handleSwipeUp()
    }
}
