/*
 * Returns the view model store of a lazily held owner, resolving the owner on the first call.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelStoreGetter(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke() = lazyOwner.value.viewModelStore
}
