package com.torsano.pager

import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the stories whose id matches the fragment's story id.
 */
internal class StoryFilterCollector(
    private val downstream: FlowCollector<Story>,
    private val viewModel: StoryFragment
) : FlowCollector<Story> {
    override suspend fun emit(value: Story) {
        // storyId is read per emission, so a change applies to later stories; others are dropped.
        if (value.id == (viewModel.storyId)) downstream.emit(value)
    }
}
