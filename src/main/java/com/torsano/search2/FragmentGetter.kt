/*
 * Returns the same fragment it was built with on every call.
 */
package com.torsano.search2

import androidx.fragment.app.Fragment

internal class FragmentGetter(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
