/*
 * Hides the background image with GONE, which frees its layout space, or shows it with VISIBLE.
 */
package com.torsano.ui.pager.pages

import android.view.View

internal suspend inline fun StoryPagerFragment.setBackgroundHidden(value: Boolean) {
    binding!!.backgroundImage.visibility = if (value) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
