/*
 * Adapts an untyped owner producer into a ViewModelStoreOwner producer, calling it on every
 * invocation; a result that is not an owner throws ClassCastException.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda2(private val ownerProducer: Function0<Any?>) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }

}
