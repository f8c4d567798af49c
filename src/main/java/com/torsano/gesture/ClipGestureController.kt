/*
 * Turns detector callbacks into PageEvent values on the owning ClipTouchHandler's events flow.
 * Taps become PageTapped with a left-side flag, fast flings become PageSwipe, downward drags
 * become PageDragVertical, and long presses are bracketed by PageDragStart and PageDragEnd. The
 * scrolling and longPressed flags live on the handler, which also resets them on cancel. This
 * class clears scrolling on each down and lift, emitting PageDragIdle if a drag was in progress.
 */
package com.torsano.gesture

import android.util.TypedValue
import android.view.MotionEvent
import com.torsano.R
import com.torsano.support.GestureListener
import com.torsano.support.isTabletContext
import kotlin.math.abs

internal class ClipGestureController(
    val controller: ClipTouchHandler,
) : GestureListener() {

    /**
     * Time of the last emitted tap in ms; dropped taps don't move it, and a cancel zeroes it.
     */
    var lastTapTime = 0L

    override fun onDown(event: MotionEvent): Boolean {
        if (controller.scrolling) {
            controller.events.tryEmit(PageDragIdle.instance)
        }
        controller.scrolling = false
        return true
    }

    override fun onLongPress(event: MotionEvent) {
        longPressPending = true
        controller.longPressed = true
        controller.events.tryEmit(PageDragStart.instance)
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        val tapAt = System.currentTimeMillis()
        val tapDelta = tapAt - lastTapTime
        // Taps 100 ms or less after the last emitted tap are dropped, so taps at 1000 and 1080 ms
        // give one event.
        val tapDebounced = tapDelta > 100 //ms
        val rawX = event.rawX

        val edgeThreshold: Float =
            if (!isTabletContext(controller.context)) {
                val value = TypedValue()
                controller.context
                    .resources
                    .getValue(
                        R.dimen.storyteller_story_left_edge_clickThreshold,
                        value,
                        true,
                    )
                value.float
            } else {
                // On tablets the threshold is a fraction of content width: half the side margin
                // plus 20% of the content width. Screen 2000 px, content 1000 px: 500 + 200 = 700,
                // giving 0.7, so that scaled below it is a screen x.
                val horizontalOffset: Float =
                    ((controller.context.resources.displayMetrics.widthPixels -
                            controller.contentView.measuredWidth) * .5f)
                        .plus(.2f * controller.contentView.measuredWidth)
                horizontalOffset /
                        controller.contentView.width
            }
        // Scaling by width turns the fraction into pixels; on tablets this gives back
        // horizontalOffset.
        val leftSide = rawX <= (edgeThreshold * controller.contentView.width).toFloat()
        if (tapDebounced) {
            lastTapTime = tapAt
            controller.events.tryEmit(PageTapped(leftSide))
        }
        return true
    }

    override fun onFling(event: MotionEvent?, event2: MotionEvent, dX: Float, dY: Float): Boolean {
        this.controller.logger.log(
            "onFling vX =" + dX + "  vY =" + dY + " [px/s]",
            "ClipGestureController",
        )
        // Minimum speed in cm/s along the dominant axis for a fling to become a swipe.
        val maxMovement = 3

        // Equal magnitudes count as horizontal.
        val vertical =
            Math.abs(dX) < Math.abs(dY)

        val pixelsPerCm = controller.pixelsPerCm
        // Converting px/s to cm/s keeps the threshold density-independent: at density 2, about 126
        // px/cm, 500 px/s is about 4 cm/s and swipes.
        val vxCmS = dX / pixelsPerCm
        val vyCmS = dY / pixelsPerCm

        val dyCmS = Math.abs(vyCmS)
        val dxCmS = Math.abs(vxCmS)
        val meetsVelocityMinimum =
            if (vertical) {
                dyCmS >= maxMovement
            } else {
                dxCmS >= maxMovement
            }
        this.controller.logger.log(
            "classifySwipe vertical=" +
                    vertical +
                    " vel=(" +
                    vxCmS +
                    "," +
                    vyCmS +
                    ")[cm/s]" +
                    "  meetsVelocityMinimum=" +
                    meetsVelocityMinimum,
            "ClipGestureController",
        )
        val direction =
            if (meetsVelocityMinimum) {
                if (vertical) {
                    // Screen y grows downward, so a positive dY is a downward swipe.
                    if (dY >= 0.0f) {
                        PageSwipe(SwipeDirection.BOTTOM)
                    } else {
                        PageSwipe(SwipeDirection.UP)
                    }
                } else {
                    if (dX >= 0.0f) {
                        PageSwipe(SwipeDirection.RIGHT)
                    } else {
                        PageSwipe(SwipeDirection.LEFT)
                    }
                }
            } else {
                null
            }
        // Slow flings return false so they stay unhandled.
        return if (direction != null) {
            this.controller.logger.log(
                "onFling gesture event " + direction,
                "ClipGestureController",
            )
            this.controller.events.tryEmit(direction)
            true
        } else {
            false
        }
    }

    override fun onScroll(event: MotionEvent?, event2: MotionEvent, dX: Float, dY: Float): Boolean {
        var handled = false
        if (event != null) {
            // These are totals from the first down event, not the per-callback dX and dY.
            val vx = event2.rawX - event.rawX
            val vy = event2.rawY - event.rawY
            // Vertical means more than 2 px of travel and more vertical than horizontal movement.
            val vertical = abs(vy) > abs(vx) && abs(vy) > 2f
            if (vy > 0) {
                handled = true
            }
            val pixelsPerCm = controller.pixelsPerCm
            val dyCm = (vy.toDouble() / pixelsPerCm)
            // Start scrolling only on a downward vertical drag
            if (vertical && handled) {
                controller.scrolling = true
            }
            // Scrolling stays on until the next down, lift or cancel, so later moves keep emitting
            // even if the finger goes back up or sideways.
            if (controller.scrolling) {
                controller.events.tryEmit(PageDragVertical(vy))
            }
            handled = controller.scrolling
            controller.logger.log(
                "onScroll handled " +
                        handled +
                        " vertical=" +
                        vertical +
                        " delta[cm] = " +
                        dyCm,
                "ClipGestureController",
            )
        }
        return handled
    }

    override fun handleUpAfterPress(event: MotionEvent) {
        if (controller.scrolling) {
            controller.events.tryEmit(PageDragIdle.instance)
        }
        controller.scrolling = false
    }

    override fun handleUpAfterLongPress(event: MotionEvent) {
        controller.longPressed = false
        longPressPending = false
        // A lift after a long press always closes it with PageDragEnd.
        controller.events.tryEmit(PageDragEnd.instance)
    }
}
