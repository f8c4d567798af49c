package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Invokes the given producer and hands its result on as a [ViewModelStoreOwner].
 */
class StoreOwnerLambda(private val storeOwnerProvider: () -> Any?) : () -> ViewModelStoreOwner {
    /**
     * Throws if the producer returns null or something that isn't a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = storeOwnerProvider() as ViewModelStoreOwner
}
