/*
 * Calls the producer on each invocation and casts the result to ViewModelStoreOwner, which throws
 * for null or any other type.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(producer: ViewModelStoreOwnerProducer) : () -> ViewModelStoreOwner {
    private val provider: () -> Any? = producer

    override fun invoke(): ViewModelStoreOwner {
        val value = provider()
        return value as ViewModelStoreOwner
    }
}
