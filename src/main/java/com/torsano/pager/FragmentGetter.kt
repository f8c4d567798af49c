/*
 * Function0 that returns the same Fragment it was constructed with on every call.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment

class FragmentGetter(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
