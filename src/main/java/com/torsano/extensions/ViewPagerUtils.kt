/*
 * Detaches a ViewPager2's adapter and clears the adapter, layout manager and view pool of each
 * RecyclerView child.
 */
package com.torsano.extensions

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.releaseViewPager() {
    adapter = null
    for (child in children) {
        // Children that are not RecyclerViews are left untouched.
        if (child !is RecyclerView) continue
        child.adapter = null
        child.layoutManager = null
        child.recycledViewPool.clear()
    }
}

object ViewPagerUtils {
    fun releaseViewPager(pager: ViewPager2) = pager.releaseViewPager()
}
