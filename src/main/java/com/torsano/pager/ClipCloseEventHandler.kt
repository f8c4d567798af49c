/*
 * Closes the clip pager on a DismissScreen event and ignores every other event. It reports the
 * dismiss reason to the tracker and finishes the activity only when it is a ClipPagerActivity. It
 * removes the transition animation when the event is not animated.
 */
package com.torsano.pager

import android.os.Build
import com.torsano.bootstrap.DismissScreen
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.StorytellerClipsFragment

internal class ClipCloseEventHandler(
  private val fragment: StorytellerClipsFragment
) {
  public suspend operator fun invoke(event: Any) {
    if (event is DismissScreen) {
      val reason = event.reason
      fragment.tracker.onClipDismissed(reason)
      val activity = fragment.requireActivity()
      val casted = activity as? ClipPagerActivity
      casted?.finish()
      if (!event.animated) {
        // On API 33 and below the older overridePendingTransition call is used; later levels use
        // overrideActivityTransition.
        if (Build.VERSION.SDK_INT <= 33) {
          casted?.overridePendingTransition(0, 0)
        } else {
          casted?.overrideActivityTransition(1, 0, 0, 0)
        }
      }
    }
  }
}
