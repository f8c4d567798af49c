/*
 * Supplies the quiz fragment's parent fragment on demand; throws if it has none.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment

internal class ParentFragmentProvider3(
    private val fragment: QuizFragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment.requireParentFragment()
    }
}
