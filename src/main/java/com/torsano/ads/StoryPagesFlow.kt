/*
 * Turns an optional story into a flow of its active page, emitting a single null when there is no
 * story.
 */
package com.torsano.ads

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class StoryPagesFlow(private val stateHolder: StoriesDataModel) : suspend (FlowCollector<Page?>, Story?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Page?>, story: Story?) {
        val flow: Flow<Page?> = if (story == null) {
            flowOf(null)
        } else {
            // Throws IllegalStateException if storiesData has no entry for the story id.
            val storyData = stateHolder.storiesData[story.id]
                ?: error("storiesData does not contain storyId=${story.id}")
            storyData.activePage
        }
        // Suspends while the chosen flow keeps emitting.
        collector.emitAll(flow)
    }
}
