/*
 * Sets buffering true for STATE_BUFFERING and false for any other state.
 */
package com.torsano.player

import com.torsano.exoplayer2.Player

class SetBufferingFlag(
    private val owner: AutoHideController,
    private val state: Int,
) : () -> Unit {
    override fun invoke() {
        owner.buffering = state == Player.STATE_BUFFERING
    }
}
