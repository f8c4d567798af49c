/*
 * Sets the bottomInset view's height to the given value; this does nothing when bottomInset is
 * null, but _binding must be non-null.
 */
package com.torsano.pager

import android.view.ViewGroup

internal class ViewHeightUpdater(private val fragment: ChoiceScreen) {
    suspend operator fun invoke(height: Int) {
        fragment._binding!!.bottomInset?.let { view ->
            val lp = view.layoutParams as ViewGroup.LayoutParams
            lp.height = height
            view.layoutParams = lp
        }
    }
}
