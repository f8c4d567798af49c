/*
 * Yields the page's swipe-up text when the visibility flag is true, otherwise null.
 */
package com.torsano.pager

import com.torsano.domain.entities.pages.Page

internal class SwipeUpTextMapper(private val viewModel: StoryPageViewModel) : suspend (Boolean, Page) -> String? {
    override suspend fun invoke(isVisible: Boolean, page: Page) = if (isVisible) page.swipeUpText else null
}
