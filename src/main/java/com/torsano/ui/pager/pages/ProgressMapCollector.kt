/*
 * Converts each emitted fraction of the page into milliseconds using the page's duration in
 * seconds: 0.25 of an 8-second page emits 2000. A non-number value throws ClassCastException.
 */
package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.FlowCollector

internal class ProgressMapCollector(
    private val collector: FlowCollector<Float>,
    private val viewModel: StoryPageViewModel2,
) : FlowCollector<Any?> {
    override suspend fun emit(
        value: Any?,
    ) {
        val duration = (value as Number).toFloat()
        val newDuration = duration * viewModel.page.duration
        val milliseconds = (newDuration * 1000L)
        collector.emit(milliseconds)
    }
}
