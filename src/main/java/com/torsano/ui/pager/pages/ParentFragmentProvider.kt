/*
 * Returns the fragment's parent fragment, throwing IllegalStateException when the fragment has
 * none.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment

internal class ParentFragmentProvider(private val owner: StoryPagerFragment) : () -> Fragment {
    override fun invoke(): Fragment = owner.requireParentFragment()
}
