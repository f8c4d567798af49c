package com.torsano.ui.pager.pages

internal class FlagForwardingCollector(
    private val viewModel: VideoPageViewModel,
) : suspend (Boolean) -> Unit {
    /**
     * Forwards every emitted flag unchanged to the playback controller's setFlag.
     */
    override suspend fun invoke(
        p1: Boolean,
    ) {
        viewModel.playbackController.setFlag(p1)
    }
}
