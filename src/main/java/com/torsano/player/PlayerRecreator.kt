/*
 * Replaces the owner's player unconditionally. It clears frameState, saves the repeat mode, and
 * stops, detaches and releases the old player. It then creates a new player and reloads mediaUrl
 * if one is stored.
 */
package com.torsano.player

import com.torsano.exoplayer2.Player

/**
 * Handles full player re-creation and playback restoration.
 */
class PlayerRecreator(
    private val owner: PlayerController2,
) {
    suspend fun recreate() {
        owner.frameState.value = null
        val repeat = owner.player?.repeatMode ?: Player.REPEAT_MODE_OFF

        owner.player?.let { oldPlayer ->
            oldPlayer.stop()
            oldPlayer.removeListener(owner.playerListener)
            owner.viewRef.get()?.player = null
            oldPlayer.release()
        }

        owner.player = null
        // Clearing this lets PlayerEventListener rebuild again on a later 4xxx error.
        owner.isRebuilding = false

        val newPlayer = owner.createPlayer(owner.appContext, false, ConfigurePlayerLambda(owner, repeat, true))
        owner.player = newPlayer

        owner.mediaUrl?.let {
            // Media reloads with the earlier HLS setting.
            owner.loadMedia(it, owner.isHls)
        }
    }
}
