/*
 * Returns the owner's view model loadingManager, read afresh on each call.
 */
package com.torsano.pager

internal class ClipStateLambda(private val owner: StoryFragment) : () -> Any? {
    override fun invoke(): Any? {
        return owner.viewModel.loadingManager
    }
}
