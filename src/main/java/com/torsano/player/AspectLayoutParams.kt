/*
 * FrameLayout layout params carrying a fixedLocation flag: the no-argument form fills the parent,
 * while the inflation form reads the flag from the child's XML attributes, defaulting to false.
 */
package com.torsano.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.torsano.R

class AspectLayoutParams : FrameLayout.LayoutParams {
    var fixedLocation: Boolean = false
    constructor(): super(MATCH_PARENT, MATCH_PARENT)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        if (attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.StorytellerAspectLayout_Layout)
        fixedLocation = array.getBoolean(R.styleable.StorytellerAspectLayout_Layout_layout_fixedLocation, false)
        array.recycle()
    }
}
