package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 * 
 * @param lazyViewModel The Lazy object of the ViewModelStoreOwner
 */
class ViewModelStoreLambda4(
    private val lazyViewModel: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelStore {

    /**
     * Kotlin's invoke operator for the lambda expression
     * 
     * @return The ViewModelStore
     */
    override fun invoke(): ViewModelStore {
        // Reading value creates the owner on first call, so the store is fetched lazily, not at
        // construction.
        return lazyViewModel.value.viewModelStore
    }
}
