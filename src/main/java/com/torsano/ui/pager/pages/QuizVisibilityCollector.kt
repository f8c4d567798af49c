/*
 * Collector that enables the view model's timer while visible and disables it otherwise.
 */
package com.torsano.ui.pager.pages

internal class QuizVisibilityCollector(
    private val viewModel: QuizViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        viewModel.timer.setEnabled(visible)
    }
}
