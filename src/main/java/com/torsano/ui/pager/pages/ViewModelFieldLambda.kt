/*
 * Returns the story repository held by the pager view model, resolving its Lazy on each call.
 */
package com.torsano.ui.pager.pages

internal class ViewModelFieldLambda2(
    private val holder: VideoPageFragment
) : () -> StoryRepo {

    override fun invoke(): StoryRepo {
        return (holder.storyPagerViewModel.value).storyPagerViewModel.storyRepo
    }
}
