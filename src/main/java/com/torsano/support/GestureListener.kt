/*
 * Base gesture listener that adds two release hooks, one after a normal press and one after a long
 * press, which TapGestureDetector chooses between using longPressPending.
 */
package com.torsano.support

import android.view.GestureDetector
import android.view.MotionEvent

abstract class GestureListener : GestureDetector.OnGestureListener {

    abstract fun handleUpAfterPress(ev: MotionEvent)
    abstract fun handleUpAfterLongPress(ev: MotionEvent)

    override fun onShowPress(event: MotionEvent) = Unit

    var longPressPending = false
}
