package com.torsano.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

// Lambda supplying the creation extras of the lazily resolved ViewModel owner
internal fun ViewModelExtrasLambda(
    lazyOwner: Lazy<ViewModelStoreOwner>,
) = {
    val owner = lazyOwner.value
    if (owner is HasDefaultViewModelProviderFactory) {
        // The owner is resolved only when the lambda runs. Owners without a default factory get
        // empty extras.
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
}
