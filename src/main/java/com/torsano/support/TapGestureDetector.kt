/*
 * Gesture detector that reports finger lifts to its listener before normal detection. After a long
 * press, the lift goes only to handleUpAfterLongPress and is consumed; otherwise
 * handleUpAfterPress runs and the event still reaches the base detector.
 */
package com.torsano.support

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class TapGestureDetector(
    context: Context,
    private val gestureListener: GestureListener
) : GestureDetector(context, gestureListener) {

    init {
        setIsLongpressEnabled(true)
    }

    private val enabled = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!enabled) return true
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                if (gestureListener.longPressPending) {
                    gestureListener.handleUpAfterLongPress(ev)
                    // Returning here keeps the base detector from treating this lift as a tap.
                    return true
                } else {
                    gestureListener.handleUpAfterPress(ev)
                }
            }
        }
        return super.onTouchEvent(ev)
    }
}
