/*
 * Runs a progress poller over the view model's player, reporting each polled value to an
 * AdProgressTracker. It suspends until the poller's work finishes or is cancelled.
 */
package com.torsano.pager

import com.torsano.player.PlaybackProgressPoller
import com.torsano.player.PlayerController2
import kotlinx.coroutines.coroutineScope

internal class PrefetchCoroutine(private val viewModel : ClipViewModel) {
  suspend operator fun invoke() {

    // Polling interval in milliseconds.
    val pollMs = 20L
    val player = viewModel.storytellerPlayer
    val callback = (AdProgressTracker(viewModel))
    // coroutineScope keeps invoke suspended until every child launched by the poller completes.
    coroutineScope {
      PlaybackProgressPoller(
        pollMs,
        player as PlayerController2
      ) { callback(it) }.run(this)
    }
  }
}
