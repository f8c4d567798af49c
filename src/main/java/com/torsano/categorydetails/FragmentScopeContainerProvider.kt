package com.torsano.categorydetails

import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

internal class FragmentScopeContainerProvider(
    private val fragment: CategoryDetailsFragment,
) : () -> Any? {
    /**
     * The result is keyed by the fragment's contentState at call time.
     */
    override fun invoke() =
        fragment.unusedLazy.value.containerOf(
            fragment.contentState.value,
            fragment.logger,
        )
}
