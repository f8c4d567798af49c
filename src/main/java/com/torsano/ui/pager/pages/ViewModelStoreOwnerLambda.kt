/*
 * Adapts an owner producer to return a ViewModelStoreOwner by casting its untyped result. A null
 * or non-owner result makes the cast throw.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerLambda(
    ownerProducer: OwnerProducerLambda
): Function0<ViewModelStoreOwner> {
    private val storedProvider: () -> Any? = ownerProducer

    override fun invoke(): ViewModelStoreOwner {
        return storedProvider.invoke() as ViewModelStoreOwner
    }
}
