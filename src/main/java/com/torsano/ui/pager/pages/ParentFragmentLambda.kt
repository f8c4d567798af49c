/*
 * Supplies the parent fragment of the given VideoPageFragment when invoked, and throws if that
 * fragment has no parent.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class ParentFragmentLambda(
    private val fragment: VideoPageFragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        val parentFragment = fragment.requireParentFragment()
        return parentFragment
    }
}
