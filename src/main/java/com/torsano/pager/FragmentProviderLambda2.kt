/*
 * Returns the fragment given at construction on every call.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment

internal class FragmentProviderLambda2(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
