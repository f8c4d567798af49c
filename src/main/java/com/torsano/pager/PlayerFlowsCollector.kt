/*
 * Sets up or tears down player event collection for a clip view model. When enabled, it launches
 * two jobs in the view model scope, one reporting completed loops and one reporting player starts,
 * and stores them in categoryMap so a later call can cancel them. When disabled, it cancels every
 * stored job and resets the selection and pause state.
 */
package com.torsano.pager

import androidx.lifecycle.viewModelScope
import com.torsano.player.PlayerController2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlayerFlowsCollector(private val enabled: Boolean, private val viewModel: ClipViewModel) {
    suspend fun invoke() {
        if (enabled) {
            val playerOpt = viewModel.storytellerPlayer
            val exo = playerOpt as PlayerController2
            val eventJob = exo.eventFlow.onEach { CompletedLoopReporter(viewModel).invoke(Unit) }.launchIn(viewModel.viewModelScope)
            (viewModel.categoryMap["JOB_ON_VIDEO_PLAYER_EVENT"] as Job?)?.cancel()
            viewModel.categoryMap["JOB_ON_VIDEO_PLAYER_EVENT"] = eventJob
            val jobNow = combine(viewModel.clipStateFlow, exo.bufferingState) { clip, buffering ->
                PlayerStartedReporter(playerOpt, viewModel).report(clip, buffering)
            }.launchIn(viewModel.viewModelScope)

            (viewModel.categoryMap["JOB_ON_VIDEO_PLAYER_CHANGED"] as Job?)?.cancel()
            viewModel.categoryMap["JOB_ON_VIDEO_PLAYER_CHANGED"] = jobNow
            viewModel.selectedCategory.value = viewModel.clip.uri
        } else {
            viewModel.categoryMap.values.forEach {
                (it as Job).cancel()
            }
            viewModel.categoryMap.clear()
            viewModel.selectedCategory.value = null
            viewModel.isPaused.value = false
        }
    }
}
