/*
 * Supplies creation extras from a lazily resolved owner on each call. Owners that lack a default
 * view model provider factory get empty extras instead.
 */
package com.torsano.categorydetails

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    
    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
