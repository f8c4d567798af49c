/*
 * Wraps a provider and casts its result to ViewModelStoreOwner, throwing ClassCastException if it
 * is not one.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider2(
    private val provider: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke() = provider() as ViewModelStoreOwner
}
