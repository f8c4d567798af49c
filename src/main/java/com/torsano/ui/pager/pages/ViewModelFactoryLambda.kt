/*
 * Builds a VideoViewModelFactory from the fragment's model factory and the current values of its
 * lazies, read in argument order; each invocation creates a new factory.
 */
package com.torsano.ui.pager.pages

internal class ViewModelFactoryLambda(
    private val holder: VideoPageFragment
) : () -> VideoViewModelFactory {

    override fun invoke(): VideoViewModelFactory {
        return VideoViewModelFactory(
            holder.modelFactory,
            holder.uiLazy.value,
            holder.storyPagerViewModel.value,
            holder.storyId.value,
            holder.pageId.value,
            holder.pagePlayerLazy.value
        )
    }
}
