/*
 * Passes false to the clip share view model's shareClip on each call.
 */
package com.torsano.pager

internal class HideOverlayAction(private val viewModel: ChoiceScreen) : () -> Unit {
    override fun invoke() {
        viewModel.clipShareViewModel.shareClip(false)
    }
}
