/*
 * Click listener that ignores taps within one second of the last accepted tap. Otherwise, when the
 * clip has a secondary action, it marks the clip as loading, logs an action-button tap and hands
 * the action to the view model.
 */
package com.torsano.pager

import android.os.SystemClock
import android.view.View
import com.torsano.analytics3.ClipActivityLogger

private const val MIN_CLICK_INTERVAL = 1000L

internal class DebouncedClickListener2(private val fragment: ChoiceScreen) : View.OnClickListener {
  /**
   * Zero at first, so the first tap is accepted once elapsed uptime exceeds the interval.
   */
  private var lastClickTime: Long = 0L
  override fun onClick(v: View) {
    val currentClickTime = SystemClock.elapsedRealtime()
    val elapsedTime = currentClickTime - lastClickTime
    // Example: a tap 400 ms after the last accepted one returns here and leaves lastClickTime
    // unchanged.
    if (elapsedTime < MIN_CLICK_INTERVAL) return
    val seekThreshold: ClipViewModel = fragment.clipsScope

    if (seekThreshold.clip.secondaryAction != null) {
      seekThreshold.isLoading.value = true
      val tracker = seekThreshold.clipPagerAnalyticsTracker
      val currentClip = tracker.currentClipFlow.value
      val activityLogger = tracker.clipAnalytics
      val clipIndex = tracker.getClipPosition(currentClip)
      (activityLogger as ClipActivityLogger).logActionButtonTapped(
        currentClip,
        clipIndex,
        false,
        tracker.sourceScreen,
        tracker.searchState
      )

      val action = seekThreshold.clip.secondaryAction

      if (action != null) {
        seekThreshold.handleAction(action)
      }
    }

    // Set even when there is no secondary action, so any accepted tap restarts the one-second
    // window.
    lastClickTime = currentClickTime
  }
}
