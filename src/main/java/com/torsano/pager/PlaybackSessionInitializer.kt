/*
 * Prepares the session's event tracker for a new viewing: copies scope, playback mode and
 * coroutine scope onto it, picks the opened reason, seeds a page-visit state flow, logs opening
 * analytics when a story and page are active, and starts collectors on the navigator's request
 * flows and the page flow. The tracker fields are assigned before logging because the log calls
 * read them back from the tracker. Each call to initialize launches a fresh set of collectors in
 * the session's coroutineScope, alongside any started by an earlier call.
 */
package com.torsano.pager

import com.torsano.analytics3.AnalyticsTracker2
import com.torsano.analytics3.OpenedStateLambda
import com.torsano.analytics3.PageChangeLambda
import com.torsano.ads.OpenedState
import com.torsano.analytics3.PageVisit
import com.torsano.analytics3.PairCollectLambda
import com.torsano.analytics3.ReferenceCollector
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PlaybackSessionInitializer(
    private val session: StoryViewModel
) {
    fun initialize() {
        val storyEventTracker = session.eventTracker
        val coroutineScope = session.coroutineScope
        val scope = session.scope
        val playbackMode = session.playbackMode

        // Setup tracking state
        storyEventTracker.scope = scope
        storyEventTracker.playbackMode = playbackMode
        storyEventTracker.coroutineScope = coroutineScope

        // The opened reason below checks SearchScope before EmptySearchScope, and every other
        // scope counts as a story list tap.
        val dataSource = storyEventTracker.dataSource

        // Set appropriate opened reason based on scope type
        storyEventTracker.lastOpenedReason = when (scope) {
            is SearchScope -> OpenedReason.SEARCH_TAP
            is EmptySearchScope -> OpenedReason.DEEPLINK
            else -> OpenedReason.STORY_LIST_TAPPED
        }

        // A null active story or page falls back to its EMPTY value, so the initial PageVisit is
        // never built from null.
        val currentStoryValue = storyEventTracker.storyIndexer.activeStoryState.value ?: Story.EMPTY
        val currentPageValue = storyEventTracker.storyIndexer.activeStoryFlow.value ?: Page.EMPTY

        val initialPageVisit = PageVisit(currentStoryValue, currentPageValue, storyEventTracker.lastOpenedReason)
        storyEventTracker.currentStory = MutableStateFlow(initialPageVisit)
        // pageFlow wraps the new state flow through ReferenceCollector and is collected at the end
        // of initialize.
        storyEventTracker.pageFlow = storyEventTracker.currentStory?.let { flow(ReferenceCollector(it)) }
        storyEventTracker.pageIndex = 1

        val storyValue = storyEventTracker.storyIndexer.activeStoryState.value ?: Story.EMPTY
        val pageValue = storyEventTracker.storyIndexer.activeStoryFlow.value ?: Page.EMPTY

        // Nothing is logged unless both story and page are non-empty, yet the start time and
        // collectors are still set up; each log call casts analytics to AnalyticsTracker2 and
        // throws for another type.
        if (storyValue != Story.EMPTY && pageValue != Page.EMPTY) {
            val isLastStory = storyEventTracker.storyIndexer.isStoryRead(storyValue)
            // Exactly one page id selects the extra completed-story event; zero or several pages
            // do not.
            val hasSinglePage = storyValue.pageIds.size == 1

            (storyEventTracker.analytics as AnalyticsTracker2).logOpenedStory(
                storyValue,
                storyEventTracker.storyIndexer.getStoryIndex(storyValue),
                isLastStory,
                pageValue,
                storyEventTracker.storyIndexer.getPageNumber(pageValue),
                storyEventTracker.lastOpenedReason,
                storyEventTracker.playbackMode,
                dataSource.categories.toList(),
                storyEventTracker.getTrackingScope()
            )

            (storyEventTracker.analytics as AnalyticsTracker2).logOpenedPage(
                storyValue,
                storyEventTracker.storyIndexer.getStoryIndex(storyValue),
                pageValue,
                storyEventTracker.storyIndexer.getPageNumber(pageValue),
                storyEventTracker.lastOpenedReason,
                dataSource.categories.toList(),
                storyEventTracker.playbackMode,
                storyEventTracker.getTrackingScope()
            )

            // A story with a single page is completed as soon as it opens
            if (hasSinglePage) {
                (storyEventTracker.analytics as AnalyticsTracker2).logCompletedStory(
                    storyValue,
                    storyEventTracker.storyIndexer.getStoryIndex(storyValue),
                    pageValue,
                    storyEventTracker.storyIndexer.getPageNumber(pageValue),
                    dataSource.categories.toList(),
                    storyEventTracker.playbackMode,
                    storyEventTracker.getTrackingScope()
                )
            }
        }

        // Setup timing
        storyEventTracker.storyStartTime = System.currentTimeMillis()

        // The three collectors run in coroutineScope until it is cancelled; the page-change job is
        // the only one whose handle is stored, in storyChangeJob.
        val navigator = storyEventTracker.navigator

        // Only OpenedState values from storyChangeRequests reach OpenedStateLambda; other request
        // types are dropped.
        navigator.storyChangeRequests.filterIsInstance<OpenedState>()
            .onEach(OpenedStateLambda(storyEventTracker))
            .launchIn(coroutineScope)

        storyEventTracker.storyChangeJob = navigator.pageChangeRequests
            .onEach(PageChangeLambda(storyEventTracker))
            .launchIn(coroutineScope)

        // The safe calls skip this collection when pageFlow is null.
        storyEventTracker.pageFlow?.onEach(PairCollectLambda(storyEventTracker))?.launchIn(coroutineScope)
    }
}
