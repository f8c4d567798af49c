/*
 * Returns the ViewModelStore of a lazily supplied owner, which is resolved on the first call
 * rather than when this object is built.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreProvider(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = viewModelLazy.value.viewModelStore
}
