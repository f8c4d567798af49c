/*
 * Resolves the lazy owner on the first call and returns its ViewModelStore on every invocation.
 */
package com.torsano.categorydetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
