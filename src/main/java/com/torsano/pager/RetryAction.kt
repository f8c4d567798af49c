package com.torsano.pager

internal class RetryAction(
    private val viewModel: ChoiceScreen,
) : () -> Unit {

    /**
     * Opens the clip's category page, as a tap on the page's category does.
     */
    override fun invoke() {
        viewModel.openCategory()
    }
}
