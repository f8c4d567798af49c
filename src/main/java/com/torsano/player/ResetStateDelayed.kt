/*
 * After the controller's delay, clears the listener's frame, playing and buffering state, but only
 * if the listener still holds the controller's player.
 */
package com.torsano.player

import kotlinx.coroutines.delay

internal class ResetStateDelayed(val state: AutoHideController) {
    suspend fun run() {
        delay(state.delayMs)
        val listener = state.listener as PlayerController2
        val player = state.player
        if (player != null) {
            if (listener.player == player) {
                listener.frameState.value = PauseCommand.instance
                listener.playingState.value = false
                listener.bufferingState.value = false
            }
        }
    }
}
