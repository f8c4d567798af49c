/*
 * When the page becomes visible, this publishes the page uri and starts four collectors in the
 * view model scope. They watch the player's buffering, playing, event and playback states and the
 * view model's playback state, and each job is stored in pendingRequests under a fixed key. When
 * the page is hidden, the uri is cleared and every stored job is cancelled and removed. The key
 * map lets a later call find and stop jobs started by an earlier one.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import com.torsano.player.PlayerController2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

internal class ViewModelObserverLambda(private val viewModel: PlayerPageViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        if (visible) {
            viewModel.videoUri.value = viewModel.page.uri.toString()
            val player = viewModel.storytellerPlayer as PlayerController2

            // Consolidated loading and spinner flow
            combine(player.bufferingState, player.playingState, PlaybackStateUpdater(viewModel))
                .launchIn(viewModel.viewModelScope)
                .also { newJob ->
                    viewModel.pendingRequests["JOB_LOADING_AND_SPINNER"]?.cancel()
                    // The new job is launched before the old job under the same key is cancelled,
                    // so repeated visible calls leave one job per key.
                    viewModel.pendingRequests["JOB_LOADING_AND_SPINNER"] = newJob
                }

            (viewModel.storytellerPlayer as PlayerController2).eventFlow.onEach(AutoPlaybackSuspend(viewModel)).launchIn(viewModel.viewModelScope)
                .also { newJob ->
                    viewModel.pendingRequests["JOB_AUTO_PLAYBACK"]?.cancel()
                    viewModel.pendingRequests["JOB_AUTO_PLAYBACK"] = newJob
                }

            // Null playback states are dropped, so the tracker only sees non-null values.
            viewModel.playbackState.mapNotNull { it }.onEach(UserActivityTrackingSuspend(viewModel)).launchIn(viewModel.viewModelScope)
                .also { newJob ->
                    viewModel.pendingRequests["JOB_USER_ACTIVITY"]?.cancel()
                    viewModel.pendingRequests["JOB_USER_ACTIVITY"] = newJob
                }

            // Player state flow
            player.playbackState
                .onEach(PlayerStateSuspend(viewModel))
                .launchIn(viewModel.viewModelScope)
                .also { newJob ->
                    viewModel.pendingRequests["JOB_PLAYER_STATE"]?.cancel()
                    viewModel.pendingRequests["JOB_PLAYER_STATE"] = newJob
                }
        } else {
            viewModel.videoUri.value = null
            val currentRequests = viewModel.pendingRequests
            currentRequests.forEach { entry ->
                entry.value.cancel()
            }
            // Clearing after cancelling leaves the next visible call no stale jobs to cancel.
            currentRequests.clear()
        }
    }
}
