package com.torsano.ui.pager.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the default creation extras of the lazily resolved store owner, or
 * [CreationExtras.Empty] when the owner isn't a `HasDefaultViewModelProviderFactory`.
 */
class CreationExtrasLambda(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading the lazy resolves the owner at call time, not at construction.
        val owner = lazyOwner.value
        val resolved: HasDefaultViewModelProviderFactory? =
            owner as? HasDefaultViewModelProviderFactory
        // Owners without a default factory yield Empty rather than failing.
        return resolved?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
