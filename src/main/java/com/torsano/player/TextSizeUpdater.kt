/*
 * When invoked, sets each TextView's size in pixels to its scale times targetSize; for example,
 * scale 1.5 with target 12 gives 18 px.
 */
package com.torsano.player

import android.util.TypedValue
import android.widget.TextView

class TextSizeUpdater(
    private val textViews: Map<TextView, Number>,
    private val targetSize: Int
) : Function0<Unit> {
    override fun invoke() {
        textViews.entries.forEach { (tv, scale) ->
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                scale.toFloat() * targetSize
            )
        }
    }
}
