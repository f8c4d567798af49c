/*
 * Maps detector callbacks into PageEvent values on StoryTouchHandler's events flow in the same way
 * as its clip counterpart: debounced taps tagged left or right, flings over 3 cm/s as PageSwipe,
 * downward drags as PageDragVertical, and long presses as PageDragStart then PageDragEnd. Here
 * onDown and lifts only clear scrolling. The handler's scrolling setter claims touch interception
 * from the parent when a drag starts, and emits PageDragIdle and hands interception back when the
 * drag ends.
 */
package com.torsano.gesture

import android.util.TypedValue
import android.view.MotionEvent
import com.torsano.R
import com.torsano.support.GestureListener
import com.torsano.support.isTabletContext
import kotlin.math.abs

internal class GestureController(val controller: StoryTouchHandler) : GestureListener() {

    /**
     * Set only when a tap is emitted; the handler resets it to 0 on cancel.
     */
    var lastTapTime = 0L

    override fun onDown(event: MotionEvent): Boolean {
        // Clearing through the setter ends any leftover drag with PageDragIdle.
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
        // A gap of 100 ms or less since the last emitted tap drops this one.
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
                // Tablet threshold is half the side margin plus 20% of the content width, as a
                // fraction of content width, so that scaled below it is a screen x. Screen 2000,
                // content 1000: 700 / 1000 = 0.7.
                val horizontalOffset: Float =
                    ((controller.context.resources.displayMetrics.widthPixels -
                        controller.contentView.measuredWidth) * .5f)
                        .plus(.2f * controller.contentView.measuredWidth)
                horizontalOffset / controller.contentView.width
            }
        // rawX is compared in pixels, so the fraction is scaled back by the view width.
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
            "GestureController",
        )
        val maxMovement = 3

        // Equal speeds on both axes classify as horizontal.
        val vertical =
            kotlin.math.abs(dX) < kotlin.math.abs(dY)

        val pixelsPerCm = controller.pixelsPerCm
        // Conversion to cm/s: at density 3, about 189 px/cm, a 400 px/s fling is about 2.1 cm/s
        // and falls short of the 3 cm/s minimum.
        val vxCmS = dX / pixelsPerCm
        val vyCmS = dY / pixelsPerCm

        val dyCmS = kotlin.math.abs(vyCmS)
        val dxCmS = kotlin.math.abs(vxCmS)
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
            "GestureController",
        )
        val direction =
            if (meetsVelocityMinimum) {
                if (vertical) {
                    // Positive dY points down the screen, giving BOTTOM.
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
        // Only an emitted swipe reports the fling as handled.
        return if (direction != null) {
            this.controller.logger.log(
                "onFling gesture event " + direction,
                "GestureController",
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
            // Offsets span the whole drag from its down event; the callback's incremental dX and
            // dY are unused.
            val vx = event2.rawX - event.rawX
            val vy = event2.rawY - event.rawY
            val vertical = abs(vy) > abs(vx) && abs(vy) > 2f
            // Only downward movement can start a drag.
            if (vy > 0) {
                handled = true
            }
            val dyCm = (vy.toDouble() / controller.pixelsPerCm)
            // Start scrolling only on a downward vertical drag
            if (vertical && handled) {
                controller.scrolling = true
            }
            // Once started, the drag keeps emitting total offsets until scrolling is cleared, even
            // if the finger moves back up.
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
                "GestureController",
            )
        }
        return handled
    }

    override fun handleUpAfterPress(event: MotionEvent) {
        // The setter emits PageDragIdle here if a drag was running.
        controller.scrolling = false
    }

    override fun handleUpAfterLongPress(event: MotionEvent) {
        controller.longPressed = false
        longPressPending = false
        // The handler sends the same event on cancel.
        controller.events.tryEmit(PageDragEnd.instance)
    }
}
