/*
 * Draws a cyan text overlay of the clip pager's state over the view it is attached to. It redraws
 * whenever the current clip, selected index or dragging state flows emit, and each draw reads the
 * latest view-model values and pager position.
 */
package com.torsano.debugconsole

import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.pager.ClipPagerViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PagerDebugDrawable(
    private val pagerViewModel: ClipPagerViewModel,
    private val pager: ViewPager2,
    scope: LifecycleCoroutineScope
): ConsoleTextDrawable() {
    /**
     * The first row's baseline sits at 80% of the height, and text starts 5% of the width in from
     * the left.
     */
    override val verticalRatio = 0.8f
    override val horizontalRatio = 0.05f

    init {
        setTextColor(Color.CYAN)
        // Each collector runs until the given scope is cancelled; isResumedState is not observed,
        // so a change there appears only on the next redraw.
        pagerViewModel.currentClipState.onEach {
            invalidateSelf()
        }.launchIn(scope)
        pagerViewModel.selectedIndexState.onEach {
            invalidateSelf()
        }.launchIn(scope)
        pagerViewModel.isDraggingState.onEach {
            invalidateSelf()
        }.launchIn(scope)
        pager.registerOnPageChangeCallback(IndicatorPageListener(this))
    }

    override fun draw(canvas: Canvas) {
        // The cursor is reset on every draw; without this, rows would keep moving down off the
        // screen.
        cursorY = rowHeight
        drawTextRow(canvas, "Resumed  ${pagerViewModel.isResumedState.value} ")
        drawTextRow(canvas, "Transition  ${pagerViewModel.isDraggingState.value} ")
        drawTextRow(canvas, "Current id ${pagerViewModel.currentClipState.value.id}")
        val clips = pagerViewModel.clipListState.value
        // indexOf returns -1 when the current clip is not in the list, which prints as 0/N; the
        // third of five clips prints as 3/5.
        val currentIndex = clips.indexOf(pagerViewModel.currentClipState.value)
        val clipCount = clips.size
        drawTextRow(canvas, "Current idx ${currentIndex + 1}/$clipCount")
        drawTextRow(canvas, "Current title ${pagerViewModel.currentClipState.value.title}")
        drawTextRow(canvas, "Current pager idx ${pager.currentItem} ")
        // Prints "null" when the pager has no adapter.
        drawTextRow(canvas, "Current pager count ${pager.adapter?.itemCount}")
    }
}
