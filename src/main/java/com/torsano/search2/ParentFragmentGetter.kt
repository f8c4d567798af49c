/*
 * Returns the filters sheet's parent fragment; requireParentFragment throws IllegalStateException
 * when the sheet has none.
 */
package com.torsano.search2

import androidx.fragment.app.Fragment

internal class ParentFragmentGetter(
    private val fragment: SearchFiltersSheet,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment.requireParentFragment()
}
