/*
 * Function that always returns the fragment it was built with.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment

internal class FragmentHolder(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
