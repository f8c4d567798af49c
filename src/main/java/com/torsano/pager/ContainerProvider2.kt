/*
 * Supplies a ScopeContainer on demand by asking the fragment's clipsControllerManager for the
 * container of its dataSource and logger.
 */
package com.torsano.pager

import com.torsano.components.ScopeContainer

internal class ContainerProvider2(
    private val viewModel: StoryPageFragment,
) : () -> ScopeContainer {
    override fun invoke(): ScopeContainer = with(viewModel) {
        clipsControllerManager.containerOf(
            dataSource,
            logger,
        )
    }
}
