/*
 * Reacts to a player command for a clip by clearing loading. When enabled, it either flags a
 * pending play or, for a live clip receiving a seek, flags a pending seek and restarts the
 * player's load job.
 */
package com.torsano.pager

import com.torsano.player.PlayCommand
import com.torsano.player.PlayerCommand
import com.torsano.player.PlayerController2
import com.torsano.player.SeekCommand
import kotlinx.coroutines.launch

class PlaybackToggleCollector(private val enabled: Boolean, private val state: PlayerCommand?, private val viewModel: ClipsStateHolder) {
    suspend fun invoke() {
        // A null command leaves all state unchanged.
        val command = state ?: return
        viewModel.isLoading.value = false
        if (enabled) {
            if (viewModel.clip.isLive && command !is PlayCommand) {
                if (command is SeekCommand) {
                    viewModel.seekPending.value = true
                    val player = viewModel.storytellerPlayer as PlayerController2
                    player.loadJob?.cancel()
                    player.loadJob = player.ioScope.launch { player.startCanary(null) }
                }
            } else {
                viewModel.playPending.value = true
            }
        }
    }
}
