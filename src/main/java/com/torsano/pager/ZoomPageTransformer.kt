/*
 * Shrinks and shifts ViewPager2 pages as they move away from the selected position; pages more
 * than one position away are left untouched.
 */
package com.torsano.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

class ZoomPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position < -1 || position > 1) {
            return // Page is currently off screen
        }

        val maxScale = 0.95f
        val pageHeight = page.height.toFloat()
        // Capped at 0.05: for position 0.5, max(0.95, 0.5) is 0.95, so vertMargin is 2.5% of
        // height; at position 0 both margins are 0.
        val scaleDownAmount = 1 - max(maxScale, 1 - abs(position))
        val vertMargin = pageHeight * (scaleDownAmount) / 2

        val pageWidth = page.width.toFloat()
        val horzMargin = pageWidth * (scaleDownAmount) / 2

        // Center vertically
        page.pivotY = 0.5f * pageHeight

        if (position < 0) {
            page.translationX = horzMargin - vertMargin / 1.2f
        } else {
            page.translationX = -horzMargin + vertMargin / 1.2f
        }

        // Depends on position only: 0.5 gives 1 - 0.5/4.5, about 0.889, and ±1 gives about 0.778.
        page.scaleX = 1 - abs(position) / 4.5f
        page.scaleY = 1 - abs(position) / 4.5f
    }

    companion object
}
