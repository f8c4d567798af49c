package com.torsano.categorydetails

import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

internal class FragmentScopeContainerProvider(
    private val fragment: CategoryDetailsFragment,
) : () -> Any? {
    /**
     * The result is keyed by the fragment's scopeId at call time.
     */
    override fun invoke() =
        fragment.containerRegistry.value.containerOf(
            fragment.scopeId.value,
            fragment.logger,
        )
}
