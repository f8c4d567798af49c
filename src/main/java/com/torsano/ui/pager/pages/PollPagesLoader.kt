package com.torsano.ui.pager.pages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class PollPagesLoader(
    private val presenter: StoryPagerFragment,
) {
    suspend fun CoroutineScope.loadPollPages() {
        val pollPagesToLoad = presenter.getStoryPagerViewModel2().poll.answers.map {
            it.answerId to it.imageUri
        }

        // Starts one load per answer image; awaitAll returns the results in answer order and
        // rethrows the first failure.
        pollPagesToLoad.map {
            async(block = PageLoadingLambda(presenter, it.second))
        }.awaitAll().apply {
            // Runs only after every load has finished.
            presenter.getStoryPagerViewModel2().playingFlag.emit(true)
            presenter.getStoryPagerViewModel2().seekRequest.emit(this)
        }
    }
}
