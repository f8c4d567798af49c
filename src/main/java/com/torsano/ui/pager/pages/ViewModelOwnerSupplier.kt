/*
 * Delegates to the given owner function on each call, so nothing is cached between invocations.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerSupplier(private val block: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner = block()
}
