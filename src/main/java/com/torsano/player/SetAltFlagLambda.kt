package com.torsano.player

internal class SetAltFlagLambda(
    val state: AutoHideController,
    val value: Boolean
) : () -> Unit {
    /**
     * Sets the playing flag only; the loading flag is untouched.
     */
    override fun invoke() {
        state.isPlaying = value
    }
}
