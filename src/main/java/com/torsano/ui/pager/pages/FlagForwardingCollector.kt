package com.torsano.ui.pager.pages

internal class FlagForwardingCollector(
    private val viewModel: VideoPageViewModel,
) : suspend (Boolean) -> Unit {
    /**
     * Forwards every emitted flag unchanged to the page timer's setEnabled.
     */
    override suspend fun invoke(
        p1: Boolean,
    ) {
        viewModel.timer.setEnabled(p1)
    }
}
