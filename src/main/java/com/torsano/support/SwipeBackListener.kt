/*
 * Gesture callback that closes the host screen on a rightward fling, unless the fling moves too
 * far vertically or starts inside the search results view. Only flings are handled here; other
 * gestures keep the default behaviour.
 */
package com.torsano.support

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.torsano.R
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import kotlin.math.abs

internal class SwipeBackListener(
    private val host: BaseGestureActivity
) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val diffY = abs(e1!!.y - e2.y)
        val diffX = e2.x - e1.x

        // More than 250 px of vertical travel counts as a scroll, not a back swipe.
        if (diffY > 250f) return false

        // Needs over 120 px of rightward travel and over 200 px/s horizontal speed in either
        // direction; for example 150 px at 300 px/s closes the screen.
        if (diffX > 120f &&
            abs(velocityX) > 200f
        ) {
            var host = (host as ClipCategoryDetailsActivity)
            // A fling that began in the search results view is left to that view.
            if (BaseGestureActivity.isTouchInAnyView(
                    host,
                    e1,
                    listOfNotNull(
                        host.binding.root.findViewById<ConstraintLayout>(R.id.storyteller_search_results_found_stories)
                    )
                )
            ) return false
            host.finish()
            return true
        }

        return false
    }
}
