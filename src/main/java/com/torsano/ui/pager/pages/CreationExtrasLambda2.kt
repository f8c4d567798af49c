package com.torsano.ui.pager.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param lazyViewModel The Lazy object of the ViewModelStoreOwner
 *
 */
class CreationExtrasLambda2(
    private val lazyViewModel: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @return CreationExtras object
     *
     */
    override fun invoke(): CreationExtras {
        // Reading value creates the owner if it does not exist yet.
        val activity = lazyViewModel.value
        // Owners without a default factory get CreationExtras.Empty rather than null, so callers
        // need no null check.
        return (activity as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
