/*
 * Adapts a story-list collector to take lists of stories with read state, dropping the read flags
 * and forwarding the stories in the same order.
 */
package com.torsano.ads

import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector

internal class StoryListCollector(
    private val collector: FlowCollector<List<Story>>
): FlowCollector<List<StoryAndReadState>> {
    override suspend fun emit(value: List<StoryAndReadState>) {
        collector.emit(
            value.map { it.story }
        )
    }
}
