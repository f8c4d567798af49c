/*
 * Supplies the ViewModelStore of the lazily resolved owner, initializing the Lazy on the first
 * call.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda2(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return viewModelLazy.value.viewModelStore
    }
}
