/*
 * A Scroller that runs every scroll for the duration given at construction.
 */
package com.torsano.pager

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

internal class FixedDurationScroller(
    context: Context,
    interpolator: Interpolator,
    flywheel: Boolean,
    private val duration: Int,
) : Scroller(context, interpolator, flywheel) {

    /**
     * Without a duration here, the platform Scroller would use its default.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // The caller's duration is ignored: startScroll(0, 0, 100, 0, 50) with a duration of 400
        // still runs for 400 ms.
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
