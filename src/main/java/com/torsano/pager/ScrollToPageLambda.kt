/*
 * Suspend callback that moves the story pager to the page named in a PageChangeRequest. It does
 * nothing if the pager view model is finished or the activity is finishing.
 */
package com.torsano.pager

import com.torsano.ads.PageChangeRequest

@Suppress("ConvertLambdaToReference")
internal class ScrollToPageLambda(private val owner: StoryFragment) : suspend (PageChangeRequest) -> Unit {
    override suspend fun invoke(item: PageChangeRequest) {
        if (!owner.viewModel.storyPagerViewModel.isFinished && !owner.requireActivity().isFinishing) {
            val index = owner.pagerAdapter?.pages?.indexOfFirst { page -> page.id == item.page.id } ?: 0
            owner.setCurrentPage(index, false)
        }
    }
}
