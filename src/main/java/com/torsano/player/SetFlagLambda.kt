package com.torsano.player

internal class SetFlagLambda(
    val state: AutoHideController,
    val value: Boolean
) : () -> Unit {
    /**
     * Sets the loading flag only; the playing flag is untouched.
     */
    override fun invoke() {
        state.isLoading = value
    }
}
