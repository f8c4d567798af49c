/*
 * Returns the image page's parent fragment, throwing when it has none.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment

internal class ParentFragmentProvider2(private val fragment: ImagePageFragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment.requireParentFragment()
    }
}
