/*
 * Restarts playback of the current clip when clicked. It resets the clip's error, retry and
 * loading flags, tears down the controller's player and builds a new one, then reloads the
 * controller's url if it has one. Clicks that come within one second of the last handled click are
 * ignored.
 */
package com.torsano.pager

import android.os.SystemClock
import android.view.View
import com.torsano.player.ConfigurePlayerLambda
import com.torsano.player.PlayerController2

internal class PlaybackRestartListener(
    private val viewModel: StoriesViewModel,
) : View.OnClickListener {

    private var lastClickTime = 0L
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Example: with lastClickTime 5000, a click at 5600 gives 600 < 1000 and returns without
        // updating lastClickTime, so a later click at 6100 goes ahead.
        if (now - lastClickTime < 1000) {
            return
        }

        val clipItemStateMutableFlow = viewModel.clipViewModel()
        clipItemStateMutableFlow.showError.value = false
        clipItemStateMutableFlow.showRetry.value = false
        clipItemStateMutableFlow.showLoading.value = true

        val player = clipItemStateMutableFlow.playerController
        val isLoopingEnabled = clipItemStateMutableFlow.isLoopingEnabled.value
        val autoPlay = clipItemStateMutableFlow.clip.autoPlay
        val playerState = (clipItemStateMutableFlow.playerController as PlayerController2).state.value

        // Tear down the current player and build a new one that keeps its repeat mode
        val controller = player as PlayerController2
        controller.error.value = null
        // The repeat mode is read before the old player is released and falls back to 0 when there
        // is no player. It is then passed, together with the looping flag, into the new player's
        // configuration.
        val repeatMode = controller.player?.repeatMode ?: 0
        val currentPlayer = controller.player
        if (currentPlayer != null) {
            currentPlayer.stop()
            controller.player?.removeListener(controller.playerListener)
            controller.playerViewRef.get()?.player = null
            controller.player?.release()
            controller.player = null
        }
        // The new player starts unprepared until load runs, and load only runs when the controller
        // has a url.
        controller.isPrepared = false
        controller.player = controller.createPlayer(
            controller.context,
            false,
            ConfigurePlayerLambda(controller, repeatMode, isLoopingEnabled),
        )
        val url = controller.url
        if (url != null) {
            controller.load(url, autoPlay)
        }
        lastClickTime = now
    }
}
