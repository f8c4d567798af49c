/*
 * Suspend callback that cancels the view model's coroutine scope, then marks the story paused.
 */
package com.torsano.pager

import kotlinx.coroutines.cancel

internal class CancelAndMarkLambda(private val viewModel: StoryViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        viewModel.coroutineScope.cancel()
        viewModel.isPausedFlow.value = true
    }
}
