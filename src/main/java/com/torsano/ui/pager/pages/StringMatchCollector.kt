package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.FlowCollector

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param downstream The downstream FlowCollector
 * @param viewModel The fragment holding the story id
 *
 */
internal class StringMatchCollector(
    private val downstream: FlowCollector<Boolean>,
    private val viewModel: VideoPageFragment,
) : FlowCollector<String?> {

    /**
     * Emits a Boolean value indicating whether the given String matches the fragment's story id
     *
     * @param value The String to check against the story id
     *
     */
    override suspend fun emit(value: String?) {
        // The story id is read at each emit, so later id changes apply; a null value matches only
        // a null id.
        downstream.emit(value == viewModel.storyId.value)
    }
}
