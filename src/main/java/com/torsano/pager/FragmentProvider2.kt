/*
 * Provider that returns the same fragment it was built with.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment

internal class FragmentProvider2(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
