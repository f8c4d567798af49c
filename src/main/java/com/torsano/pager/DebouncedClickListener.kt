/*
 * Toggles pause on the fragment's clipsScope when tapped, logs verbosely if the session logger is
 * enabled, and ignores taps within one second of the last accepted one.
 */
package com.torsano.pager

import android.os.SystemClock
import android.util.Log
import android.view.View

internal class DebouncedClickListener(private val fragment: ChoiceScreen) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // Buffer of 1 second (1000ms) to block the second click
        if (currentTime - lastClickTime < 1000) {
            return
        }

        val viewModel = fragment.clipsScope
        val logger = viewModel.session
        val message = "g9: onPageTapConfirmed, clipId = ${viewModel.clip.id}"
        if (logger.enabled) {
            Log.v("Storyteller", message)
        }
        viewModel.togglePause()

        // The time is recorded only after a toggle, so rejected taps do not extend the window.
        lastClickTime = currentTime
    }
}
