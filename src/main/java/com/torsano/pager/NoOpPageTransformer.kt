/*
 * Page transformer that leaves every page untouched, so paging shows no transform effect.
 */
package com.torsano.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class NoOpPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) = Unit
}
