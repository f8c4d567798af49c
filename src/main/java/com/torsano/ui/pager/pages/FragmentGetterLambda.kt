/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment

internal class FragmentGetterLambda(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
