/*
 * Passes an id downstream only if it equals the fragment's current clip id, which is read again at
 * each emission.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredStoryCollector(private val downstream: FlowCollector<String>, private val fragment: StoryPageFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value == fragment.viewModel.currentClipState.value.id) downstream.emit(value)
    }
}
