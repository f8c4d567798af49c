/*
 * Stores the given value in the controller's playWhenReady flag.
 */
package com.torsano.player

class UpdateLoadingFlag(
    private val owner: AutoHideController,
    private val value: Boolean,
) : () -> Unit {
    override fun invoke() {
        owner.playWhenReady = value
    }
}
