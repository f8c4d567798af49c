/*
 * Restarts the view model's playback job. Any running job is cancelled, and a new one is launched
 * in the view model scope only when enabled is true.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LoadingJobRestartLambda(private val viewModel: PlayerPageViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        // Cancel existing job
        viewModel.playbackJob?.cancel()

        // Start a new job while enabled
        if (enabled) {
            viewModel.playbackJob = viewModel.viewModelScope.launch(block = CoroutineScopeLambda(viewModel))
        }
    }
}
