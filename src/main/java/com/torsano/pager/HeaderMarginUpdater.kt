/*
 * Sets the top margin of the clip fragment's header group; the layout params are assigned back so
 * the view applies the change, and the binding must be non-null.
 */
package com.torsano.pager

import androidx.constraintlayout.widget.ConstraintLayout

class HeaderMarginUpdater(
    private val fragment: ClipPagerFragment
) : suspend (Int) -> Unit {

    override suspend fun invoke(topMargin: Int) {
        val headerLayout = fragment.binding!!.storytellerClipFragmentHeaderGroup
        val layoutParams = headerLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topMargin
        headerLayout.layoutParams = layoutParams
    }
}
