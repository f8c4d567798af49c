package com.torsano.pager

import androidx.lifecycle.viewModelScope
import com.torsano.player.PlayerController2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PlayerFlowsCollector(private val enabled: Boolean, private val viewModel: ClipsStateHolder) {
    suspend fun invoke() {
        if (enabled) {
            val playerOpt = viewModel.storytellerPlayer
            val exo = playerOpt as PlayerController2
            exo.eventSharedFlow.onEach { CompletedLoopReporter(viewModel).invoke(it) }.launchIn(viewModel.viewModelScope)
            // combine emits only after both flows have emitted once, then on each change.
            val jobNow = combine(viewModel.clipStateFlow, exo.readyFlow) { clip, ready ->
                PlayerStartedReporter(playerOpt, viewModel).invoke(clip, ready)
            }.launchIn(viewModel.viewModelScope)

            // Cancelling the job under the same key keeps one collector per key across repeated
            // calls.
            viewModel.categoryMap["JOB_ON_VIDEO_PLAYER_CHANGED"]?.cancel()
            viewModel.categoryMap["JOB_ON_VIDEO_PLAYER_CHANGED"] = jobNow
            val jobChecked = combine(exo.readyFlow, exo.loadingFlow, viewModel.isPaused) { ready, loading, playing ->
                ButtonStateUpdateAction(viewModel).invoke(ready, loading, playing)
            }.launchIn(viewModel.viewModelScope)
            viewModel.categoryMap["JOB_ON_LOADING_AND_REFRESH"]?.cancel()
            viewModel.categoryMap["JOB_ON_LOADING_AND_REFRESH"] = jobChecked
            viewModel.selectedCategory.value = viewModel.clip.uri
        } else {
            // Disabling cancels every tracked job, empties the map, clears the selection and
            // resets isPaused.
            viewModel.categoryMap.values.forEach {
                it.cancel()
            }
            viewModel.categoryMap.clear()
            viewModel.selectedCategory.value = null
            viewModel.isPaused.value = false
        }
    }
}
