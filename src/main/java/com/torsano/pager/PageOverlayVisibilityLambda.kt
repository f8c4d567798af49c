/*
 * Suspend callback that decides the story fragment's overlay visibility from an enabled flag. When
 * enabled, the overlay group and top gradient show only while the touch detector reports
 * scrolling, and when disabled they always show. The search button follows them but also hides for
 * ads, an empty page, disabled search or a search scope that holds input.
 */
package com.torsano.pager

import android.view.View
import com.torsano.domain.entities.pages.Page
import com.torsano.ads.SearchScope

/**
 * Updates the visibility of the overlay group, the top hint gradient and the search button.
 */
internal class PageOverlayVisibilityLambda(private val viewModel: StoryFragment) :
    suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        val showOverlay =
            if (enabled) viewModel.touchDetector.scrolling else true
        with(viewModel.binding!!.storytellerStoryFragmentOverlayGroup) {
            visibility = if (showOverlay) View.VISIBLE else View.GONE
        }
        with(viewModel.binding!!.storytellerStoryFragmentHintGradientTop) {
            visibility = if (showOverlay) View.VISIBLE else View.GONE
        }
        val searchBtn = viewModel.binding!!.storytellerStoryFragmentSearchBtn
        searchBtn.visibility = if (showOverlay) {
            val page = viewModel.storyViewModel.pageState.currentPage.value
            // Both the current page value and the page state's page are checked, so either being
            // an ad hides the button.
            if (!page.isAd && !viewModel.storyViewModel.pageState.page.isAd) {
                if ((viewModel.searchState.value as? SearchScope)?.searchInput != null ||
                    !viewModel.searchEnabled.value ||
                    page == Page.EMPTY
                ) View.GONE else View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
    }
}
