package com.torsano.pager

import android.os.SystemClock
import android.view.View
import com.torsano.analytics3.ClipActivityLogger

private const val MIN_CLICK_INTERVAL = 1000L

internal class DebouncedClickListener2(private val fragment: StoriesViewModel) : View.OnClickListener {
  private var lastClickTime: Long = 0L
  override fun onClick(v: View) {
    val currentClickTime = SystemClock.elapsedRealtime()
    val elapsedTime = currentClickTime - lastClickTime
    // Clicks within 1000 ms of the last handled click are ignored; elapsedRealtime is unaffected
    // by wall-clock changes.
    if (elapsedTime < MIN_CLICK_INTERVAL) return
    val seekThreshold: ClipsStateHolder = fragment.clipsStateHolder()
    val collection: String = fragment.parentViewModel().collection()

    if (seekThreshold.clip.secondaryAction != null) {
      seekThreshold.isLoading.value = true
      val tracker = seekThreshold.analyticsTracker
      val currentClip = tracker.currentClip.value
      val activityLogger = tracker.activityLogger
      val clipIndex = tracker.indexOf(currentClip)
      (activityLogger as ClipActivityLogger).logActionButtonTapped(
        currentClip,
        clipIndex,
        false,
        tracker.collectionId,
        tracker.searchInput
      )

      val action = seekThreshold.clip.secondaryAction

      if (action != null) {
        seekThreshold.handleAction(action)
      }
    }

    // Set even when there is no secondary action, so every handled click starts a new 1000 ms
    // window.
    lastClickTime = currentClickTime
  }
}
