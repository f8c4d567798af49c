/*
 * Wraps a function that returns a view model store owner and calls it anew on every invocation.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(private val block: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner = block()
}
