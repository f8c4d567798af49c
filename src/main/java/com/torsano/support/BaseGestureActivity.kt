/*
 * Base activity that passes every touch through a GestureDetector built with a SwipeBackListener
 * before normal dispatch. The detector is created in onCreate, so touches that arrive before then
 * skip it. When the detector reports an event as handled, that event is consumed and views never
 * see it. Both touch hooks are final, so subclasses cannot bypass this.
 */
package com.torsano.support

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity

internal abstract class BaseGestureActivity : AppCompatActivity() {
    companion object {
        /**
         * Checks the event's x and y against each view's on-screen bounds with the edges excluded.
         * For example, a view 100 wide at screen x 20 matches x values strictly between 20 and
         * 120.
         */
        fun isTouchInAnyView(
            activity: BaseGestureActivity,
            event: MotionEvent,
            views: List<View>,
        ): Boolean {
            views.forEach { view ->
                val location = IntArray(2)
                view.getLocationOnScreen(location)

                val x = location[0]
                val y = location[1]
                val w = view.width
                val h = view.height

                if (event.x > x && event.x < x + w && event.y > y && event.y < y + h) {
                    return true
                }
            }
            return false
        }
    }

    private var gestureDetector: GestureDetector? = null

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        if (gestureDetector?.onTouchEvent(ev) == true) true else super.dispatchTouchEvent(ev)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gestureDetector = GestureDetector(this, SwipeBackListener(this))
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean =
        gestureDetector?.onTouchEvent(event) ?: super.onTouchEvent(event)
}

/**
 * The name the swipe-to-go-back hosts extend it under.
 */
internal typealias SwipeHostActivity = BaseGestureActivity
