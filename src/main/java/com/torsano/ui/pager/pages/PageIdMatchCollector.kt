package com.torsano.ui.pager.pages

import com.torsano.domain.entities.pages.Page
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param downstream the downstream FlowCollector
 * @param viewModel the view model holding the page id
 *
 */
internal class PageIdMatchCollector(
    private val downstream: FlowCollector<Boolean>,
    private val viewModel: StoryPageViewModel2
) : FlowCollector<Page?> {

    /**
     * Emits whether the given page has the view model's page id
     *
     * @param currentPage the page to check
     *
     */
    override suspend fun emit(currentPage: Page?) {
        // A null page gives a null id, so it matches only when pageId is null too.
        downstream.emit(currentPage?.id == viewModel.pageId)
    }
}
