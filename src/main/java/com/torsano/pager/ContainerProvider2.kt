package com.torsano.pager

internal class ContainerProvider2(
    private val viewModel: StoryPageFragment,
) : () -> Any {
    /**
     * Passes the fragment's dataSource and logger to containerOf on each call.
     */
    override fun invoke(): Any = with(viewModel) {
        clipsControllerManager.containerOf(
            dataSource,
            logger,
        )
    }
}
