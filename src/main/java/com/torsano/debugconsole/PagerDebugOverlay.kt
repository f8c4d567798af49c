/*
 * A debug drawable that draws yellow text rows describing the story pager. It shows the pause
 * flag, the active story ids and indices, and the pager's position and item count. Its flows are
 * collected in the given lifecycle scope, and every emission triggers a redraw. Page changes are
 * also passed to a pager callback holding this drawable.
 */
package com.torsano.debugconsole

import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.pager.StoryViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PagerDebugOverlay(
    private val pagerViewModel: StoryViewModel,
    private val viewPager: ViewPager2,
    scope: LifecycleCoroutineScope,
) : ConsoleTextDrawable() {

    override val verticalRatio = 0.02f
    override val horizontalRatio = 0.5f

    private val pagerState = pagerViewModel.storiesDataModel

    init {
        setTextColor(Color.YELLOW)

        // Each collector runs until the lifecycle scope is cancelled.
        pagerState.activeStoryState.onEach { invalidateSelf() }.launchIn(scope)
        pagerState.activeStoryFlow.onEach { invalidateSelf() }.launchIn(scope)
        pagerViewModel.isPausedFlow.onEach { invalidateSelf() }.launchIn(scope)
        viewPager.registerOnPageChangeCallback(ProgressPageListener(this))
    }

    override fun draw(canvas: Canvas) {
        // Start drawing the rows from the top again
        cursorY = rowHeight
        // The Transition row shows the value of isPausedFlow.
        drawTextRow(canvas,"Transition  ${pagerViewModel.isPausedFlow.value} ")
        // Ids are cut to their first six characters, and a missing story prints null.
        drawTextRow(
            canvas,
            "Current ids ${(pagerState.activeStoryState.value?.id?.take(6))}/${pagerState.activeStoryFlow.value?.id?.take(6)}"
        )
        // The left value is the story index from activeStoryState, and the right is the page
        // number from activeStoryFlow.
        drawTextRow(
            canvas,
            "Current idx ${(pagerState.activeStoryState.value?.let { pagerState.getStoryIndex(it) })}/${
                pagerState.activeStoryFlow.value?.let {
                    pagerState.getPageNumber(
                        it
                    )
                }
            }"
        )
        drawTextRow(
            canvas,
            "Current pager idx ${viewPager.run { currentItem }}"
        )
        // When no adapter is set, the count prints as null.
        drawTextRow(
            canvas,
            "Current pager count ${viewPager.adapter?.itemCount}"
        )
    }
}
