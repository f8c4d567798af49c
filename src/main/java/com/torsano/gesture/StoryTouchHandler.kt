/*
 * Drives a TapGestureDetector with GestureController and publishes the resulting PageEvents on
 * events, for a CloseInterceptingFrameLayout. Besides keeping the shared touch flags, it
 * coordinates with the parent view. While a drag is scrolling the parent is asked not to intercept
 * touches, and lifts or cancels release it.
 */
package com.torsano.gesture

import android.view.MotionEvent
import com.torsano.logging.AndroidLogger
import com.torsano.support.TapGestureDetector
import com.torsano.ui.customviews.CloseInterceptingFrameLayout
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

private val mainFlowBufferSize = 1

class StoryTouchHandler(
    val contentView: CloseInterceptingFrameLayout,
    val logger: AndroidLogger,
) {
    companion object

    val context = contentView.context
    val pixelsPerCm: Double = (160 * context.resources.displayMetrics.density) / 2.54
    var touchDown = false
    var longPressed = false
    /**
     * The setter acts only on changes, so repeated writes of the same value emit nothing.
     */
    var scrolling: Boolean = false
        set(value) {
            if (!field && value) {
                // Claiming the touch stream stops a scrolling parent from taking over a vertical
                // drag already in progress.
                contentView.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (field && !value) {
                // Every drag that was scrolling ends here with PageDragIdle, whoever clears the
                // flag.
                events.tryEmit(PageDragIdle.instance)
                contentView.parent.requestDisallowInterceptTouchEvent(false)
            }
            field = value
        }

    val events =
        MutableSharedFlow<PageEvent>(
            replay = 0,
            extraBufferCapacity = mainFlowBufferSize,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    private val gestureListener = GestureController(this)
    private val gestureDetector = TapGestureDetector(context, gestureListener)

    fun handleTouch(event: MotionEvent): Boolean {
        if (!touchDown && event.action == MotionEvent.ACTION_MOVE) {
            // Rewrites the caller's event in place so the detector gets a start.
            event.action = MotionEvent.ACTION_DOWN
        }
        touchDown = touchDown || event.action == MotionEvent.ACTION_DOWN
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            touchDown = false
            contentView.parent.requestDisallowInterceptTouchEvent(false)
        }

        if (event.action == MotionEvent.ACTION_CANCEL) {
            if (longPressed) {
                longPressed = false
                events.tryEmit(PageDragEnd.instance)
            }
            gestureListener.longPressPending = false
            gestureListener.lastTapTime = 0L

            // Goes through the setter, so a cancelled drag also emits PageDragIdle.
            this.scrolling = false
            this.longPressed = false
        }
        val result = gestureDetector.onTouchEvent(event)

        if (event.action != MotionEvent.ACTION_CANCEL && event.action != MotionEvent.ACTION_UP) {
            return result
        } else {
            return false
        }
    }
}
