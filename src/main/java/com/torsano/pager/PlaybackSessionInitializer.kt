package com.torsano.pager

import com.torsano.analytics3.AppAnalytics
import com.torsano.analytics3.PageVisit
import com.torsano.analytics3.PairCollectLambda
import com.torsano.analytics3.PlayerEventHandler
import com.torsano.analytics3.ReferenceCollector
import com.torsano.analytics3.StoryStateUpdater
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PlaybackSessionInitializer(
    private val session: StoryViewModel
) {
    fun initialize() {
        val storyEventTracker = session.pageRepository
        val coroutineScope = session.coroutineScope
        val scope = session.scope
        val playbackMode = session.playbackMode

        // Setup tracking state
        storyEventTracker.scope = scope
        storyEventTracker.playbackMode = playbackMode
        storyEventTracker.trackingScope = coroutineScope

        val dataSource = storyEventTracker.dataSource

        // Set appropriate opened reason based on scope type
        storyEventTracker.lastOpenedReason = when (scope) {
            is SearchScope -> OpenedReason.SEARCH_TAP
            is EmptySearchScope -> OpenedReason.DEEPLINK
            else -> OpenedReason.STORY_LIST_TAPPED
        }

        // Null story or page values become EMPTY sentinels, so PageVisit never receives null.
        val currentStoryValue = storyEventTracker.storyIndexer.storyFlow.value ?: Story.EMPTY
        val currentPageValue = storyEventTracker.storyIndexer.pageFlow.value ?: Page.EMPTY

        val initialPageVisit = PageVisit(currentStoryValue, currentPageValue, storyEventTracker.lastOpenedReason)
        // A fresh state flow replaces any earlier one. Because it is assigned just above, the let
        // on the next line always builds pageFlow.
        storyEventTracker.currentStory = MutableStateFlow(initialPageVisit)
        storyEventTracker.pageFlow = storyEventTracker.currentStory?.let { flow(ReferenceCollector(it)) }
        // Page counting restarts at 1 for every initialisation.
        storyEventTracker.pageIndex = 1

        val storyValue = storyEventTracker.storyIndexer.storyFlow.value ?: Story.EMPTY
        val pageValue = storyEventTracker.storyIndexer.pageFlow.value ?: Page.EMPTY

        // Opened and completed events are logged only when both the story and the page are real.
        // With either EMPTY, nothing is logged.
        if (storyValue != Story.EMPTY && pageValue != Page.EMPTY) {
            val isLastStory = storyEventTracker.storyIndexer.isLastStory(storyValue)
            val hasSinglePage = storyValue.pageIds.size == 1

            (storyEventTracker.analytics as AppAnalytics).logOpenedStory(
                storyValue,
                storyEventTracker.storyIndexer.storyIndex(storyValue),
                isLastStory,
                pageValue,
                storyEventTracker.storyIndexer.pageIndex(pageValue),
                storyEventTracker.lastOpenedReason,
                storyEventTracker.playbackMode,
                dataSource.categories.toList(),
                storyEventTracker.eventContext()
            )

            (storyEventTracker.analytics as AppAnalytics).logOpenedPage(
                storyValue,
                storyEventTracker.storyIndexer.storyIndex(storyValue),
                pageValue,
                storyEventTracker.storyIndexer.pageIndex(pageValue),
                storyEventTracker.lastOpenedReason,
                dataSource.categories.toList(),
                storyEventTracker.playbackMode,
                storyEventTracker.eventContext()
            )

            // A story with a single page is completed as soon as it opens
            if (hasSinglePage) {
                (storyEventTracker.analytics as AppAnalytics).logCompletedStory(
                    storyValue,
                    storyEventTracker.storyIndexer.storyIndex(storyValue),
                    pageValue,
                    storyEventTracker.storyIndexer.pageIndex(pageValue),
                    dataSource.categories.toList(),
                    storyEventTracker.playbackMode,
                    storyEventTracker.eventContext()
                )
            }
        }

        // Setup timing
        storyEventTracker.storyStartTime = System.currentTimeMillis()

        // The start time is taken after the opening events have been logged.
        val navigator = storyEventTracker.navigator

        // This job is not stored, so it runs until coroutineScope is cancelled.
        navigator.storyFlow
            .onEach(StoryStateUpdater(storyEventTracker))
            .launchIn(coroutineScope)

        // The event job is kept in storyChangeJob so it can be cancelled on its own.
        storyEventTracker.storyChangeJob = navigator.eventFlow
            .onEach(PlayerEventHandler(storyEventTracker))
            .launchIn(coroutineScope)

        // The safe calls skip collection if pageFlow has been set to null.
        storyEventTracker.pageFlow?.onEach(PairCollectLambda(storyEventTracker))?.launchIn(coroutineScope)
    }
}
