/*
 * Supplies the ViewModelStore of a lazily resolved owner, resolving the lazy value when it is
 * first read.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider2(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = viewModelLazy.value.viewModelStore
}
