/*
 * Hands the fragment's root view to page tracking when the page is an ad, then updates the story
 * indicators for every page.
 */
package com.torsano.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

internal class AdViewBinder(
    private val viewModel: StoryFragment,
) {
    suspend operator fun invoke(story: Story, page: Page) {
        viewModel.viewModel.pageTracking.let { tracker ->
            val root = viewModel.binding!!.root
            if (page.isAd) {
                // Setting null first means the value changes even when this same root was already
                // set.
                tracker.viewFlow.value = null
                tracker.viewFlow.value = root
            }
        }

        viewModel.setStoryIndicators(story, page)
    }
}
