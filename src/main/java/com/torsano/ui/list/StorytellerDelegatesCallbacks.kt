/*
 * Builds the lambdas that turn internal action markers into calls on host delegates. Interaction
 * markers go to the global Storyteller delegate, pager cache markers go to a stories view's
 * delegate, and story fetch markers go to a list view delegate. The view and list delegate targets
 * are captured when each lambda is built. Markers with no matching branch are ignored.
 */
package com.torsano.ui.list

import com.torsano.Storyteller
import com.torsano.support.ActionMarker
import com.torsano.support.ActionType
import com.torsano.support.CacheMarker
import com.torsano.support.DefaultAction
import com.torsano.support.FetchStoriesComplete
import com.torsano.support.NoOpAction
import com.torsano.support.OnPagerCleared
import com.torsano.support.RecordUserActivity
import com.torsano.support.SwipeUpWebViewPageStarted
import com.torsano.support.UserSwipedUpToApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles different delegate callback events
 */
internal class StorytellerDelegatesCallbacks {

  companion object {

    /**
     * This is a getter, not a stored value, so each event reads the delegate set at that moment,
     * including one assigned after the lambdas were built.
     */
    private val storytellerDelegate get() = Storyteller.storytellerDelegate

    fun onInteractionEventCallback(scope: CoroutineScope? = null): (ActionMarker) -> Unit = { action ->
      when (action) {
        is RecordUserActivity -> {
          val fn: () -> Unit = {
            synchronized(LastUserActivity) { with(LastUserActivity) {
              // The contains check and the remember call run inside one synchronized block, so
              // another thread's check cannot run between them. An id is remembered only when the
              // event is sent, so events skipped while enabledOnUserActivityOccurred is false are
              // not recorded.
              if (!contains(action.userActivity.id) && Storyteller.enabledOnUserActivityOccurred.get()) {
                remember(action.userActivity.id)
                storytellerDelegate?.onUserActivityOccurred(
                  action.userActivity.type,
                  action.userActivity,
                )
              }
            } }
          }

          // With a scope, the work runs on the IO dispatcher, so the delegate is called off the
          // main thread. With no scope, it runs at once on the calling thread.
          scope?.launch(Dispatchers.IO) { fn.invoke() } ?: fn.invoke()
        }

        is SwipeUpWebViewPageStarted -> storytellerDelegate?.configureWebView(
          action.webView,
          action.url,
          action.favicon,
        )

        is UserSwipedUpToApp -> {
          if (action.isStory) {
            // Only story swipe-ups are forwarded, on the main thread and without a re-dispatch if
            // already there. Without a scope, nothing is sent.
            scope?.launch(Dispatchers.Main.immediate) {
              storytellerDelegate?.userNavigatedToApp(action.inAppLink)
            }
          }
        }

        else -> {}
      }
    }

    /**
     * Only OnPagerCleared is acted on. It becomes onPlayerDismissed on the view's delegate, or
     * nothing if the view or its delegate is null.
     */
    fun onPagerActivityEventCallback(listView: StorytellerStoriesView? = null): (CacheMarker) -> Unit = { action ->
      when (action) {
        is OnPagerCleared -> listView?.delegate?.onPlayerDismissed()
      }
    }

    fun onStoryEventCallback(delegate: StorytellerListViewDelegate? = null): (ActionType) -> Unit = { action ->
      when (action) {
        is NoOpAction -> {}
        is FetchStoriesComplete -> delegate?.onDataLoadComplete(action.success, action.error, action.dataCount)
        // This branch matches by equality with the single INSTANCE, not by type.
        DefaultAction.INSTANCE -> delegate?.onDataLoadStarted()
      }
    }
  }
}
