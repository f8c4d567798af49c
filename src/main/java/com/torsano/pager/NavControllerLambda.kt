/*
 * Asks the clips controller manager for the controller for the fragment's dataSource and logger.
 */
package com.torsano.pager

class NavControllerLambda(
    private val fragment: StoryPageFragment
) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.clipsControllerManager.controllerOf(fragment.dataSource, fragment.logger)
    }
}
