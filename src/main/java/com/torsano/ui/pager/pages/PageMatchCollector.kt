/*
 * Maps each incoming URI to whether it equals the fragment's play card URI, so a null value
 * matches only a null URI.
 */
package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.FlowCollector

internal class PageMatchCollector(
    private val collector: FlowCollector<Boolean>,
    private val owner: StoryPagerFragment
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(value == owner.playCardUriLazy.value)
    }
}
