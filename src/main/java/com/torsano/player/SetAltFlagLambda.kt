package com.torsano.player

internal class SetAltFlagLambda(
    val state: AutoHideController,
    val value: Boolean
) : () -> Unit {
    /**
     * Sets the ended flag only; the playing flag is untouched.
     */
    override fun invoke() {
        state.ended = value
    }
}
