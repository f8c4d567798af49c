/*
 * Returns whatever owner the wrapped provider yields, calling it afresh on every invocation.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda3(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
