/*
 * Hands back the same Fragment instance given at construction on every call.
 */
package com.torsano.categorydetails

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
