/*
 * Returns the owner's ViewModelStore, resolving the lazy owner on the first call.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda3(private val lazyViewModel: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return lazyViewModel.value.viewModelStore
    }
}
