/*
 * Starts collecting the player's error flow in the given scope, filtered through
 * ConfigFilteredFlow, and hands each item to ShowClipLoaderLambda. launchIn returns at once. The
 * controller must be a PlayerController2.
 */
package com.torsano.pager

import com.torsano.player.PlayerController2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StateFlowCollector(
    private val viewModel: StoriesViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val errorFlow = (viewModel.playerController as PlayerController2).errorFlow
        ConfigFilteredFlow(errorFlow, viewModel)
            .onEach(ShowClipLoaderLambda(viewModel))
            .launchIn(scope)
    }
}
