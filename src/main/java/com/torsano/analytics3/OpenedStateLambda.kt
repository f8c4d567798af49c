/*
 * Turns opened-state events into page-visit updates and analytics calls on the shared tracker. A
 * valid story change replaces currentStory with a visit to the new story's active page. Scrolling
 * past the first or last story reports the current visit as dismissed, with a close reason that
 * depends on the direction and on how the scroll was triggered. Some reasons also add page or
 * story events first.
 */
package com.torsano.analytics3

import com.torsano.ads.OpenedState
import com.torsano.ads.ScrollAfterLast
import com.torsano.ads.ScrollBeforeFirst
import com.torsano.ads.StoryData
import com.torsano.ads.ValidStoryChangeRequest
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason

internal class OpenedStateLambda(private val viewModel: StoryEventTracker) : suspend (OpenedState) -> Unit {

  override suspend operator fun invoke(state: OpenedState) {
    when (state) {
      is ValidStoryChangeRequest -> {
        val newStory = state.story
        // A story missing from the accessor falls back to StoryData.EMPTY, so a visit is still
        // recorded with that data's active page.
        val newStoryData = viewModel.storyIndexer.storiesDataAccessor[newStory.id] ?: StoryData.EMPTY
        val newPage = newStoryData.activePage.value
        val reason = state.reason
        viewModel.currentStory?.value = PageVisit(newStory, newPage, reason)
      }

      is ScrollBeforeFirst -> {
        val reason = state.reason
        // Nothing is tracked when there is no currentStory holder, when it holds no visit, or when
        // the visit is a placeholder.
        val curPage = viewModel.currentStory?.value ?: return
        if (curPage.isPlaceholder) return

        when (reason) {
          OpenedReason.TAP -> {
            viewModel.trackPreviousPage(curPage)
            viewModel.trackPreviousStory(curPage)
          }

          OpenedReason.STORY_CLIP_NAVIGATION -> {
            viewModel.trackPreviousStory(curPage)
          }

          else -> {}
        }
        // This runs for every reason, including those the when above ignores.
        viewModel.trackDismissed(curPage, ClosedReason.GESTURE_FIRST.serializedValue)
      }

      is ScrollAfterLast -> {
        val reason = state.reason
        val curPage = viewModel.currentStory?.value ?: return
        if (curPage.isPlaceholder) return

        // Unlike the before-first case, reasons not listed here record no dismissal at all.
        when (reason) {
          OpenedReason.STORY_AUTO_PLAYBACK -> {
            viewModel.trackCompletedPage(curPage)
            viewModel.trackDismissed(curPage, ClosedReason.COMPLETED_LAST.serializedValue)
          }

          OpenedReason.TAP -> {
            viewModel.trackSkippedPage(curPage)
            viewModel.trackSkippedStory(curPage)
            viewModel.trackDismissed(curPage, ClosedReason.SKIPPED_LAST.serializedValue)
          }

          OpenedReason.STORY_CLIP_NAVIGATION -> {
            viewModel.trackSkippedStory(curPage)
            viewModel.trackDismissed(curPage, ClosedReason.GESTURE_LAST.serializedValue)
          }

          else -> {}
        }
      }
    }
  }
}
