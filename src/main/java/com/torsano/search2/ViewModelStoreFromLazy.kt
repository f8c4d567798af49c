/*
 * Yields the view-model store of a lazily resolved owner; the owner is resolved on the first call
 * and reused.
 */
package com.torsano.search2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreFromLazy(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        lazy.value.viewModelStore
}
