/*
 * Handles a change in a clip's selection flag. On deselection it passes the clip id and ad flag to
 * setPlaying. On selection it runs a switch job with single-item repeat and then starts subtitle
 * loading.
 */
package com.torsano.pager

import androidx.lifecycle.viewModelScope
import com.torsano.exoplayer2.Player
import com.torsano.player.PlayerController2
import com.torsano.player.SwitchToMainJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class BooleanChangeHandler(private val viewModel: ClipViewModel) {
  public suspend operator fun invoke(isSelected: Boolean) {
    if (!isSelected) {
      viewModel.storytellerPlayer.setPlaying(viewModel.clip.id, viewModel.clip.isAd)
    } else {
      val id = viewModel.clip.id
      val player = viewModel.storytellerPlayer as PlayerController2
      SwitchToMainJob(player, id, Player.REPEAT_MODE_ONE).run()
      // Launched as a separate coroutine, so subtitle loading does not hold up this suspending
      // call.
      viewModel.viewModelScope.launch { SubtitleLoader(viewModel).run { invoke() } }
    }
  }
}
