/*
 * Moves between the pages of the active story and between the stories in the pager list. Each open
 * request is written straight into StoriesDataModel when nothing collects the matching request
 * flow. Otherwise it is emitted on pageChangeRequests or storyChangeRequests for a collector to
 * act on. goNext tries the next page before the next story, and at either end of the list a
 * scroll-past-the-edge request is emitted instead. Registered QuizFragment blockers can take over
 * a forward move first.
 */
package com.torsano.ads

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.pages.QuizFragment
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class StoryNavigator(
    val storiesDataModel: StoriesDataModel
) {
    /**
     * Falls back to Story.EMPTY when no story is active, so the navigation methods work on an
     * empty story instead of null.
     */
    val currentStory: Story
        get() = storiesDataModel.activeStory.value ?: Story.EMPTY

    /**
     * With DROP_OLDEST, tryEmit never fails: once 8192 requests are queued unconsumed, the oldest
     * is discarded. There is no replay, so a request emitted with no collector is lost.
     */
    private val _pageChangeRequestFlow: MutableSharedFlow<PageChangeRequest> =
        MutableSharedFlow(
            extraBufferCapacity = 8192,
            // Don't suspend producer:
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    val pageChangeRequests = _pageChangeRequestFlow.asSharedFlow()

    fun openPage(
        index: Int,
        openedReason: OpenedReason,
    ) {
        // Throws when index is outside the current story's pages.
        val page = currentStory.pages[index]
        // With no collector, an emitted request would be lost, so the page is set directly on the
        // story's StoryData; otherwise the change is left to the collectors.
        if (_pageChangeRequestFlow.subscriptionCount.value == 0) {
            val storyData = storiesDataModel.storiesData[currentStory.id] ?: StoryData.EMPTY
            storyData.activePage.value = page
        } else {
            check(
                _pageChangeRequestFlow.tryEmit(
                    PageChangeRequest(page, openedReason),
                )
            ) {
                "Could not emit _pageChangeRequestFlow pageId=${page.id} openedReason=$openedReason"
            }
        }
    }

    /**
     * Typed Any so that it can carry ValidStoryChangeRequest, ScrollAfterLast and
     * ScrollBeforeFirst.
     */
    private val _storyChangeRequestFlow: MutableSharedFlow<Any> =
        MutableSharedFlow(
            extraBufferCapacity = 8192,
            // Don't suspend producer:
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    val storyChangeRequests = _storyChangeRequestFlow.asSharedFlow()
    internal val storyChangeRequestFlow get() = _storyChangeRequestFlow

    fun openStory(
        index: Int,
        openedReason: OpenedReason,
    ) {
        // Throws when index is outside the current pager list.
        val story = storiesDataModel.pagerStories.value[index]
        if (_storyChangeRequestFlow.subscriptionCount.value == 0) {
            // With no collector, the active story is changed directly and asked to cycle ads.
            storiesDataModel.changeActiveStory(story = story, shouldCycleAds = true)
        } else {
            check(
                _storyChangeRequestFlow.tryEmit(
                    ValidStoryChangeRequest(story, openedReason, smooth = true),
                )
            ) {
                "Could not emit _storyChangeRequestFlow storyId=${story.id} openedReason=$openedReason"
            }
        }
    }

    fun openNextStory(openedReason: OpenedReason) {
        // Example: with 3 stories and the current story absent (indexOf gives -1), story 0 opens;
        // at index 2 (the last), ScrollAfterLast is emitted instead.
        val currentIndex = storiesDataModel.pagerStories.value.indexOf(currentStory)
        if (currentIndex < storiesDataModel.pagerStories.value.lastIndex) {
            openStory(currentIndex + 1, openedReason)
        } else {
            // Emitted whatever the subscriber count, so with no collector this request is lost.
            _storyChangeRequestFlow.tryEmit(
                ScrollAfterLast(
                    openedReason,
                    smooth = true
                )
            )
        }
    }

    fun tryPreviousPage(openedReason: OpenedReason): Boolean {
        val pages = currentStory.pages
        val pageToOpen = (storiesDataModel.storiesData[currentStory.id] ?: StoryData.EMPTY).activePage.value
        // Example: for pages [p0, p1, p2] with p1 active, p0 opens and the result is true; with p0
        // active or the page not found (-1), nothing happens and the result is false.
        val pageIndex = pages.indexOf(pageToOpen)
        return (pageIndex <= currentStory.pages.lastIndex && pageIndex > 0)
            .also { previousPageIsAvailable ->
                if (previousPageIsAvailable) {
                    openPage(pageIndex - 1, openedReason)
                }
            }
    }

    fun openPreviousStory(openedReason: OpenedReason) {
        val currentIndex = storiesDataModel.pagerStories.value.indexOf(currentStory)
        // Index 0, or a current story not in the list (-1), leads to ScrollBeforeFirst.
        if (currentIndex > 0) {
            openStory(currentIndex - 1, openedReason)
        } else {
            _storyChangeRequestFlow.tryEmit(
                ScrollBeforeFirst(
                    openedReason,
                    smooth = true
                )
            )
        }
    }

    /**
     * goNext offers each forward move to these fragments in iteration order.
     */
    val blockers = mutableSetOf<QuizFragment>()

    fun goNext(pageChangeReason: OpenedReason) {
        for (blocker in blockers) {
            // The first blocker that starts consumes the move, and neither the page nor the story
            // changes.
            if (blocker.startIfIdle()) return
        }
        val isNextPage = tryNextPage(pageChangeReason)
        if (!isNextPage) {
            openNextStory(pageChangeReason)
        }
    }

    fun tryNextPage(openedReason: OpenedReason): Boolean {
        val pages = currentStory.pages
        val pageToOpen = (storiesDataModel.storiesData[currentStory.id] ?: StoryData.EMPTY).activePage.value
        val pageIndex = pages.indexOf(pageToOpen)
        // Example: for pages [p0, p1, p2], p0 active opens p1; p2 active, or no match (-1),
        // returns false, so goNext opens the next story.
        return (pageIndex < currentStory.pages.lastIndex && pageIndex >= 0)
            .also { nextPageIsAvailable ->
                if (nextPageIsAvailable) {
                    openPage(pageIndex + 1, openedReason)
                }
            }
    }
}
