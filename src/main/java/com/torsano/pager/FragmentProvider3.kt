/*
 * Function object that returns the same fragment it was constructed with.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment

internal class FragmentProvider3(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
