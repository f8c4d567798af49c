/*
 * Feeds touch events to a TapGestureDetector driven by ClipGestureController and exposes the
 * resulting PageEvents through events. It keeps the touch-down, long-press and scrolling flags
 * that the controller reads and writes, and on cancel it ends any long press or drag itself.
 */
package com.torsano.gesture

import android.view.MotionEvent
import android.view.View
import com.torsano.logging.AndroidLogger
import com.torsano.support.TapGestureDetector
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

private val mainFlowBufferSize = 1

class ClipTouchHandler(
    val contentView: View,
    val logger: AndroidLogger,
) {
    companion object

    val context = contentView.context
    /**
     * 160 dpi times density, divided by 2.54 cm per inch: density 2 gives about 126 px/cm.
     */
    val pixelsPerCm: Double = (160 * context.resources.displayMetrics.density) / 2.54
    var touchDown = false
    var longPressed = false
    var scrolling: Boolean = false

    /**
     * Emission never suspends: one slot with DROP_OLDEST keeps only the newest event a slow
     * collector missed.
     */
    val events =
        MutableSharedFlow<PageEvent>(
            replay = 0,
            extraBufferCapacity = mainFlowBufferSize,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    private val gestureListener = ClipGestureController(this)
    private val gestureDetector = TapGestureDetector(context, gestureListener)

    fun handleTouch(event: MotionEvent): Boolean {
        if (!touchDown && event.action == MotionEvent.ACTION_MOVE) {
            // A move with no prior down is turned into a down so the detector sees a gesture
            // start.
            event.action = MotionEvent.ACTION_DOWN
        }
        touchDown = touchDown || event.action == MotionEvent.ACTION_DOWN
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            touchDown = false
        }

        if (event.action == MotionEvent.ACTION_CANCEL) {
            if (longPressed) {
                longPressed = false
                events.tryEmit(PageDragEnd.instance)
            }
            gestureListener.longPressPending = false
            // Zeroing lastTapTime lets the next tap through the debounce.
            gestureListener.lastTapTime = 0L

            if (scrolling) {
                events.tryEmit(PageDragIdle.instance)
            }
            scrolling = false
            longPressed = false
        }

        val result = gestureDetector.onTouchEvent(event)

        if (event.action != MotionEvent.ACTION_CANCEL && event.action != MotionEvent.ACTION_UP) {
            return result
        } else {
            return false
        }
    }
}
