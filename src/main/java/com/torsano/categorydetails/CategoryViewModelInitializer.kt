package com.torsano.categorydetails

import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

/**
 * Supplies a CategoryDetailsViewModelFactory built from the fragment's component and its
 * category.
 */
internal class CategoryViewModelInitializer(
    private val fragment: CategoryDetailsFragment,
) : () -> CategoryDetailsViewModelFactory {
    /**
     * Reads category.value on each call.
     */
    override fun invoke(): CategoryDetailsViewModelFactory =
        CategoryDetailsViewModelFactory(
            fragment.viewModelFactory,
            fragment.category.value,
        )
}
