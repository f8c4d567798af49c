/*
 * Yields view-model creation extras from a lazily resolved store owner, or empty extras when that
 * owner has no default factory.
 */
package com.torsano.search2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFromLazy(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading the value resolves the owner on the first call and reuses it afterwards.
        val owner = lazy.value

        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
