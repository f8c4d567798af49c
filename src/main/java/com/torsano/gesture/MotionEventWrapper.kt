/*
 * Pairs a MotionEvent with a string id in one data value.
 */
package com.torsano.gesture

import android.view.MotionEvent

data class MotionEventWrapper(
    val id: String,
    val motionEvent: MotionEvent,
)
