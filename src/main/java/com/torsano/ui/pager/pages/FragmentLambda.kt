/*
 * Wraps a fragment as a zero-argument function returning that same instance.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment

/**
 * Returns the captured fragment.
 */
class FragmentLambda(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
