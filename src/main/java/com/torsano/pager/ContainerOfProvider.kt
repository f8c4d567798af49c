/*
 * Each call asks the holder's clips controller manager for a container, passing the current
 * isPtrEnabled value and logger.
 */
package com.torsano.pager

class ContainerOfProvider(private val holder: StoryPageFragment) : () -> Any? {
    override fun invoke(): Any? {
        return holder.clipsControllerManager.containerOf(
            holder.isPtrEnabled.value,
            holder.logger
        )
    }
}
