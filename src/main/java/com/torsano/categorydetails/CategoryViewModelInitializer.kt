package com.torsano.categorydetails

import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

/**
 * Supplies a CategoryViewModelFactoryHost built from the fragment's factory and current grid
 * state.
 */
internal class CategoryViewModelInitializer(
    private val fragment: CategoryDetailsFragment,
) : () -> CategoryViewModelFactoryHost {
    /**
     * Reads gridState.value on each call, so the host reflects the state at call time.
     */
    override fun invoke(): CategoryViewModelFactoryHost =
        CategoryViewModelFactoryHost(
            fragment.viewModelFactory,
            fragment.gridState.value,
        )
}
