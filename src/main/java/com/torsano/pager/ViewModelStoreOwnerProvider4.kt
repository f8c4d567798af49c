/*
 * Adapts an untyped provider into a ViewModelStoreOwner supplier; the cast throws if it returns
 * null or another type.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider4(private val storeOwnerProvider: (() -> Any?)) : () -> ViewModelStoreOwner {

    override operator fun invoke(): ViewModelStoreOwner {
        return storeOwnerProvider() as ViewModelStoreOwner
    }
}
