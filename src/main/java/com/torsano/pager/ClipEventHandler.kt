/*
 * Routes pager gestures to the story's navigation and interaction state, but only when the
 * onboarding preference is already set, the playback mode is CLIP, or the theme hides its
 * instructions; otherwise every event is ignored. Taps move back or forward, drag start and end
 * set the interaction flag, an upward swipe is passed on, and drags are forwarded to the pager's
 * drag events.
 */
package com.torsano.pager

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.gesture.PageDrag
import com.torsano.gesture.PageDragEnd
import com.torsano.gesture.PageDragStart
import com.torsano.gesture.PageDragVertical
import com.torsano.gesture.PageEvent
import com.torsano.gesture.PageSwipe
import com.torsano.gesture.PageTapped
import com.torsano.gesture.SwipeDirection
import com.torsano.preferences.PreferenceService

/**
 * Handles page gesture events for a [StoryFragment].
 */
class ClipEventHandler(private val viewModel: StoryFragment) {
    /**
     * Handle [PageEvent] elements from the pager.
     */
    suspend fun handle(event: PageEvent) {
        val settingsService = viewModel.prefsService as PreferenceService
        val onboardingShown = settingsService.sharedPreferences()
            .getBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", false)
        // The three conditions are alternatives, so any one of them opens the gate.
        if (onboardingShown
            || (viewModel.playbackMode.value as PlaybackMode) == PlaybackMode.CLIP
            || viewModel.getTheme().instructions.show.not()
        ) {
            when (event) {
                is PageTapped -> {
                    // A tap near the left edge goes back; any other tap goes forward.
                    if (event.nearLeftEdge) {
                        val navigator = viewModel.getViewModel().navigator
                        // Falls back when there is no previous page to go to
                        if (!navigator.tryPreviousPage(OpenedReason.TAP)) {
                            navigator.onFirstPageReached(OpenedReason.TAP)
                        }
                    } else {
                        viewModel.getViewModel().navigator.goNext(OpenedReason.TAP)
                    }
                }
                PageDragStart -> {
                    viewModel.getViewModel().isInteracting.value = true
                }
                PageDragEnd -> {
                    viewModel.getViewModel().isInteracting.value = false
                }
                // The branch matches by equality, so only an upward swipe acts; swipes in other
                // directions fall through and do nothing.
                PageSwipe(SwipeDirection.UP) -> {
                    viewModel.getViewModel().onSwipeUp()
                }
                is PageDrag -> {
                    // tryEmit does not suspend and its result is not checked.
                    viewModel.pagerViewModel.dragEvents.tryEmit(event)
                    // Only a vertical drag marks the page as interacting; any other drag clears
                    // the flag.
                    viewModel.getViewModel().isInteracting.value = event is PageDragVertical
                }
            }
        }
    }
}
