/*
 * Loads poll pages inside coroutineScope, which returns only after every child coroutine launched
 * there has finished.
 */
package com.torsano.ui.pager.pages

import kotlinx.coroutines.coroutineScope

internal suspend fun StoryPagerFragment.loadPollPages() = coroutineScope {
    val scope = this
    with(PollPagesLoader(this@loadPollPages)) { scope.loadPollPages() }
}
