/*
 * Shows page dots. setIndicators rebuilds the row for a page count and marks the first dot, and
 * setActive dims every dot but the one at the given position.
 */
package com.selrodor.live.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of dots, one per page; the active page's dot is opaque.
 */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setIndicators(count: Int) {
        removeAllViews()
        // The size is 8 dp in pixels, with a half-size margin on each side, so neighbouring dots
        // sit 8 dp apart.
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFFFFFFFF.toInt()) }
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
        setActive(0)
    }

    fun setActive(position: Int) {
        // A position outside the children's range leaves every dot at 0.4 alpha.
        for (i in 0 until childCount) getChildAt(i).alpha = if (i == position) 1f else 0.4f
    }
}
