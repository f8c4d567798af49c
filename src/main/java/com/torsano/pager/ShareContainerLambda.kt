/*
 * Looks up the clips controller manager's existing container for the share view model's scope.
 */
package com.torsano.pager

internal class ShareContainerLambda(
    private val shareViewModel: ClipShareViewModel
) : () -> Any? {
    override fun invoke(): Any? {
        val manager = shareViewModel.clipsControllerManager
        return manager.existingContainerOf(shareViewModel.scope)
    }
}
