/*
 * Repositions children of a ConstraintLayout after the normal constraint pass, depending on
 * whether two flagged children fit one above the other. onLayout lets super place everything, then
 * sorts children by flags read from FitOrOverlayLayoutParams: the overlayCenter child becomes
 * topView, the overlayTop child becomes bottomView, and the rest become other views. If both fit
 * with room to spare, the bottom view moves down by half the free space. Otherwise it is pinned to
 * the top view's lower edge and the other views move by the same offset. generateLayoutParams
 * supplies the params type these flags come from.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.torsano.player.FitOrOverlayLayoutParams
import com.torsano.player.MeasureSpecUtils
import kotlin.math.min
import kotlin.math.roundToInt

class FitOrOverlayConstraint : ConstraintLayout {

    /**
     * These three are rebuilt on every onLayout pass; when several children carry the same flag,
     * the last one in child order wins.
     */
    private var topView: View? = null
    private var bottomView: View? = null
    private val otherViews = ArrayList<View>()

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)

        bottomView = null
        topView = null
        otherViews.clear()
        children.forEach { child ->
            when {
                isTopAnchored(child) ->
                    topView = child
                isBottomAnchored(child) ->
                    bottomView = child
                else ->
                    otherViews.add(child)
            }
        }

        // Unless both flagged children exist, the positions from super stay untouched.
        val topView = topView ?: return
        val bottomView = bottomView ?: return

        val bottomFixed = isFixed(bottomView)
        // Heights include vertical margins; the !! throws if a flagged child's params are not
        // MarginLayoutParams.
        val topHeight = topView.layoutParams.let { layoutParams ->
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { margin ->
                topView.height + margin.topMargin + margin.bottomMargin
            }
        }!!

        val bottomHeight = bottomView.layoutParams.let { layoutParams ->
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { margin ->
                bottomView.height + margin.topMargin + margin.bottomMargin
            }
        }!!

        val flushPadding = (topView.layoutParams as? FitOrOverlayLayoutParams)
            ?.flushBottomPadding
            ?.roundToInt() ?: 0

        // Example: height 1000, top 600, bottom 200 and flush padding 0 give freeSpace 200, so the
        // bottom view moves down by 100.
        val freeSpace = height - topHeight - bottomHeight - flushPadding
        if (freeSpace >= 0 && !bottomFixed) {
            // Enough room: shift the bottom view down by half of the free space
            val vertShift = freeSpace / 2
            bottomView.top += vertShift
            bottomView.bottom += vertShift
        } else {
            // Not enough room or fixed: overlay the bottom view at the bottom of the top view
            val bottomShift = min(
                height,
                topView.bottom
            ) - bottomView.bottom
            // bottomShift aligns the bottom view's lower edge with the top view's bottom, capped
            // at this layout's height; the bottom view's own flushBottomPadding then lifts it.
            // Example: height 1000, topView.bottom 900, bottomView.bottom 700 and flush 20 give
            // offset 180, so its lower edge lands at 880.
            val bottomConstraintFlush = (bottomView.layoutParams as? FitOrOverlayLayoutParams)
                ?.flushBottomPadding
                ?.roundToInt() ?: 0
            val offsetMoveBottom = bottomShift - bottomConstraintFlush
            bottomView.bottom += offsetMoveBottom
            bottomView.top += offsetMoveBottom

            // Every other child must carry FitOrOverlayLayoutParams or the cast throws. Children
            // with neither flag move by the full offset, overlayBottom-only children stay put, and
            // overlayFull children move only their top edge, so their height changes by the
            // offset.
            otherViews.forEach { otherView ->
                val layoutParams = otherView.layoutParams as FitOrOverlayLayoutParams
                if (!layoutParams.overlayBottom && !layoutParams.overlayFull) {
                    otherView.bottom += offsetMoveBottom
                    otherView.top += offsetMoveBottom
                }

                if (layoutParams.overlayFull) {
                    otherView.top += offsetMoveBottom
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Throws IllegalArgumentException unless the height mode is AT_MOST or
        // MeasureSpecUtils.isExactlyMeasured accepts the spec.
        require(
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ||
                    MeasureSpecUtils.isExactlyMeasured(heightMeasureSpec)
        ) {
            "Works only for constrained measurements"
        }
        val fixedHeight = MeasureSpec.getSize(heightMeasureSpec)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Children inflated from XML get FitOrOverlayLayoutParams, which the flag helpers below read.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return FitOrOverlayLayoutParams(context, attrs)
    }

    companion object {

        /**
         * Each helper returns false for a child whose params are not FitOrOverlayLayoutParams.
         */
        @JvmStatic
        private fun isFixed(view: View): Boolean {
            return (view.layoutParams as? FitOrOverlayLayoutParams)?.alwaysOverlay ?: false
        }

        @JvmStatic
        private fun isTopAnchored(view: View): Boolean {
            return (view.layoutParams as? FitOrOverlayLayoutParams)?.overlayCenter ?: false
        }

        @JvmStatic
        private fun isBottomAnchored(view: View): Boolean {
            return (view.layoutParams as? FitOrOverlayLayoutParams)?.overlayTop ?: false
        }
    }
}
