/*
 * Calls the owner view model's shareCurrentPage with false each time it runs.
 */
package com.torsano.pager

internal class HideControlsAction(private val owner: StoryFragment) : () -> Unit {
    override fun invoke() {
        owner.viewModel.shareCurrentPage(false)
    }
}
