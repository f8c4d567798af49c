/*
 * Gives ConstraintLayout children extra XML settings: a flush bottom padding, at most one overlay
 * position and an always-overlay flag.
 */
package com.torsano.player

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.torsano.R

internal class FitOrOverlayLayoutParams(context: Context, attrs: AttributeSet) : ConstraintLayout.LayoutParams(context, attrs) {
        val flushBottomPadding: Float
        var overlayFull: Boolean
        var overlayBottom: Boolean
        var overlayTop: Boolean
        var overlayCenter: Boolean
        val alwaysOverlay: Boolean

        init {
            val array = context.obtainStyledAttributes(attrs, R.styleable.FitOrOverlayConstraint_Layout)
            // This is 0 when the attribute is absent.
            flushBottomPadding = array.getDimension(R.styleable.FitOrOverlayConstraint_Layout_layout_flush_bottom_padding, 0f)
                overlayFull = false
                overlayBottom = false
                overlayTop = false
                overlayCenter = false
                // Only one flag is set for each value: 3 sets only overlayBottom, while 0 or any
                // unlisted value leaves all four false.
                when (array.getInt(R.styleable.FitOrOverlayConstraint_Layout_layout_overlayType, 0)) {
                    1 -> overlayCenter = true
                    2 -> overlayTop = true
                    3 -> overlayBottom = true
                    4 -> overlayFull = true
                }
                alwaysOverlay = array.getBoolean(R.styleable.FitOrOverlayConstraint_Layout_layout_always_overlay, false)
                // The typed array must not be read after it is recycled, so this step comes after
                // every attribute read.
                array.recycle()
        }
    }
