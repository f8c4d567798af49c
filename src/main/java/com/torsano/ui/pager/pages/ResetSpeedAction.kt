/*
 * Sets the view model's speed to zero on every call, ignoring the flag.
 */
package com.torsano.ui.pager.pages

internal class ResetSpeedAction(
    private val viewModel: CategoryFlags
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(param: Boolean) {
        viewModel.speed = 0F
    }
}
