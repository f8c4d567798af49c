package com.torsano.ads

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull

/**
 * Re-emits the non-null values of the data model's active story pages flow for each story.
 */
internal class StoryFlowCollector(
    private val storiesDataModel: StoriesDataModel,
) : suspend (FlowCollector<Page>, Story) -> Unit {
    /**
     * Suspends until activeStoryPages completes, dropping null values.
     */
    override suspend operator fun invoke(
        collector: FlowCollector<Page>,
        story: Story,
    ) = collector.emitAll(storiesDataModel.activeStoryPages.filterNotNull())
}
