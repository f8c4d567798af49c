/*
 * Supplies CreationExtras for view model creation. It returns the store owner's default extras
 * when the owner has a default factory, otherwise CreationExtras.Empty.
 */
package com.torsano.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@JvmInline
@Suppress("ConvertLambdaToReference")
internal value class ViewModelExtrasLambda2(private val viewModelDelegate: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading value forces the lazy owner to initialize on each invoke.
        return (viewModelDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
