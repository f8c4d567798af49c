/*
 * Produces the CreationExtras for a ViewModel from an owner that is resolved through a Lazy on
 * each call.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentCreationExtrasLambda(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Falls back to CreationExtras.Empty when the owner does not implement
     * HasDefaultViewModelProviderFactory, so the result is never null.
     */
    override fun invoke(): CreationExtras {
        val owner: ViewModelStoreOwner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
