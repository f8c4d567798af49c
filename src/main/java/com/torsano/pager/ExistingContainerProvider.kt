/*
 * Looks up the already existing feed container for the view model's current key, or null if none.
 */
package com.torsano.pager

class ExistingContainerProvider(private val holder: StoriesViewModel) : () -> VerticalFeed? {
    override fun invoke(): VerticalFeed? {
        return holder.storytellerClipsControllerManager.existingContainerOf(holder.currentKey())
    }
}
