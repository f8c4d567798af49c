/*
 * Scroll-state changes hide the play card, pause playback while moving and record the state. A
 * transition to idle either requests a story change, if the user dragged, or only marks the
 * settled story active. Every call also launches the ready coroutine and opens or completes the
 * ads coordinator's ready gate. Page selection hands navigation to neighbouring stories at the two
 * edge pages, unless playback mode is CLIP.
 */
package com.torsano.pager

import androidx.core.view.isGone
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.ads.ScrollAfterLast
import com.torsano.ads.ScrollBeforeFirst
import com.torsano.ads.ValidStoryChangeRequest
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Synchronizes [StoryPagerActivity] with [ViewPager2] page changes and settle state.
 */
class StoryPagerPageChangeListener(val activity: StoryPagerActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        activity.binding.playCard.isGone = true

        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // Idle re-enables swiping that onPageSelected turns off at an edge page.
            activity.pager.isUserInputEnabled = true
        }
        val settledViewModel = activity.viewModel
        val currentItem = activity.pager.currentItem
        // Only real transitions enter the when; a repeated state skips it, but the steps after it
        // still run.
        if (settledViewModel.scrollState != state) {
            settledViewModel.scrollState = state
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    // A settled drag requests a switch to the story now shown; otherwise it only becomes active
                    val wasDragged = settledViewModel.isDragging
                    // Cleared before the next idle, so a programmatic settle later only sets the
                    // active story.
                    settledViewModel.isDragging = false
                    // getOrNull turns an out-of-range index into null, so nothing happens then,
                    // and spacer pages are skipped too.
                    val story = settledViewModel.storiesState.value.getOrNull(currentItem)
                    if (story != null && !story.isSpacer) {
                        if (wasDragged) {
                            // tryEmit does not suspend, and its Boolean result is not checked.
                            settledViewModel.storyPager.storyChangeRequestFlow.tryEmit(
                                value = ValidStoryChangeRequest(story, OpenedReason.STORY_CLIP_NAVIGATION, false)
                            )
                        } else {
                            settledViewModel.storiesDataModel.activeStoryState.value = story
                        }
                    }
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    settledViewModel.isPausedFlow.value = true
                    settledViewModel.isDragging = true
                }
                ViewPager2.SCROLL_STATE_SETTLING -> {
                    settledViewModel.isPausedFlow.value = true
                }
            }
        }
        val readyViewModel = activity.viewModel
        // Launched on every callback, including repeats of the same state.
        readyViewModel.viewModelScope.launch(block = OnReadySuspendLambda(readyViewModel))
        // Set for every state regardless of the when block: dragging and settling give true, idle
        // gives false, which is the only place playback is unpaused here.
        activity.viewModel.isPausedFlow.value = state != ViewPager2.SCROLL_STATE_IDLE

        if (state != ViewPager2.SCROLL_STATE_IDLE) {
            val adsCoordinator = activity.dataSource.adsCoordinator.value
            // compareAndSet lets only the first non-idle state of a gesture replace the deferred:
            // DRAGGING then SETTLING creates one deferred, and SETTLING keeps it, so earlier
            // waiters are not left on an orphan.
            if (adsCoordinator.isLoading.compareAndSet(false, true)) {
                adsCoordinator.ready = CompletableDeferred()
            }
        } else {
            val adsCoordinator = activity.dataSource.adsCoordinator.value
            adsCoordinator.isLoading.set(false)
            // Completing an already completed deferred returns false and changes nothing.
            adsCoordinator.ready.complete(Unit)
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val viewModel = activity.viewModel
        // Only the first and the last page hand navigation over to the neighbouring stories
        if (position != 0) {
            // Throws IllegalStateException with this message if the list is null.
            val storiesWithSpacers =
                checkNotNull(viewModel.storiesState.value) { "storiesState.value is null" }
            if (position != storiesWithSpacers.size - 1) {
                return
            }
        }
        // Outside CLIP mode, swiping stays off until the next idle state turns it back on.
        if (activity.playbackMode.value != PlaybackMode.CLIP) {
            activity.pager.isUserInputEnabled = false
        } else {
            return
        }

        if (position == 0) {
            viewModel.storiesDataModel.activeStoryState.value =
                viewModel.storiesDataModel.pagerStoriesFlow.value.firstOrNull()
            viewModel.storyPager.storyChangeRequestFlow.tryEmit(
                value = ScrollBeforeFirst(
                    openedReason = OpenedReason.STORY_CLIP_NAVIGATION,
                    smooth = false
                )
            )
        }

        // Not an else branch: with a single page, position 0 is both first and last, so both
        // ScrollBeforeFirst and ScrollAfterLast are emitted.
        val storiesWithSpacers =
            checkNotNull(viewModel.storiesState.value) { "storiesState.value is null" }
        // E.g. five pages including spacers: position 4 triggers the hand-off to the following
        // stories.
        if (position == storiesWithSpacers.size - 1) {
            viewModel.storiesDataModel.activeStoryState.value =
                viewModel.storiesDataModel.pagerStoriesFlow.value.lastOrNull()
            viewModel.storyPager.storyChangeRequestFlow.tryEmit(
                value = ScrollAfterLast(
                    openedReason = OpenedReason.STORY_CLIP_NAVIGATION,
                    smooth = false
                )
            )
        }
    }
}
