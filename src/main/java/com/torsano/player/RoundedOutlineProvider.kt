/*
 * Outlines the view as a rounded rectangle over its full bounds; a null cornerRadius falls back to
 * a dimension resource on each call.
 */
package com.torsano.player

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.torsano.R

class RoundedOutlineProvider(private val cornerRadius: Float?) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = cornerRadius ?: view.resources.getDimension(
            R.dimen.storyteller_storyFragment_cardView_cornerRadius
        )
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
