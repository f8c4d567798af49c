/*
 * Loads each poll answer's image concurrently, then sets the playing flag and emits the collected
 * results as the seek request.
 */
package com.torsano.ui.pager.pages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class PollPagesLoader(
    private val presenter: StoryPagerFragment,
) {
    suspend fun CoroutineScope.loadPollPages() {
        val pollPagesToLoad = presenter.viewModel.poll.answers.map {
            it.id to it.imageUri
        }

        pollPagesToLoad.map {
            async(block = PageLoadingLambda(presenter, it.second))
        }.awaitAll().apply {
            presenter.viewModel.playingFlag.emit(true)
            presenter.viewModel.seekRequest.emit(this)
        }
    }
}
