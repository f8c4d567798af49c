/*
 * Maps each incoming id to whether it equals the view model's selected id, and emits that to the
 * wrapped collector.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.FlowCollector

class EqualityFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: StoriesViewModel
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(value == viewModel.getSelectedId())
    }
}
