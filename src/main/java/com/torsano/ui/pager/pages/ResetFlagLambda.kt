/*
 * Clears the view model's refreshing flag on every call and ignores the ad-availability argument.
 */
package com.torsano.ui.pager.pages

internal class ResetFlagLambda(
    private val viewModel: PlayerPageViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isAdAvailable: Boolean) {
        viewModel.refreshing.value = false
    }
}
