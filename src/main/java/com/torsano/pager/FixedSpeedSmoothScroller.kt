package com.torsano.pager

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class FixedSpeedSmoothScroller(
    context: Context,
    position: Int
) : LinearSmoothScroller(context) {

    /**
     * Milliseconds, as calculateTimeForScrolling expects, so long jumps move much faster per
     * pixel.
     */
    private val scrollTime: Int = 50

    init {
        targetPosition = position
    }

    // Every scroll takes the same fixed time, regardless of distance
    override fun calculateTimeForScrolling(dx: Int): Int = scrollTime
}
