package com.torsano.player

internal class SetFlagLambda(
    val state: AutoHideController,
    val value: Boolean
) : () -> Unit {
    /**
     * Sets the playing flag only; the ended flag is untouched.
     */
    override fun invoke() {
        state.playing = value
    }
}
