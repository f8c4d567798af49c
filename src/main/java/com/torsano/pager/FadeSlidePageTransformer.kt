/*
 * ViewPager2 transformer that acts only on pages tagged "modified", holding them in place and
 * fading them as they move away from centre.
 */
package com.torsano.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.torsano.support.ViewUtils
import kotlin.math.abs

internal class FadeSlidePageTransformer : ViewPager2.PageTransformer {
  override fun transformPage(page: View, position: Float) {
    if (page.tag != "modified") return

    // Cancels the pager's slide. For example, position 0.5 with width 1000 gives translation -500
    // and alpha 0.5.
    val offset = position * -page.width
    page.translationX = offset

    ViewUtils.clearBackground(page)

    page.alpha = 1 - abs(position)
  }
}
