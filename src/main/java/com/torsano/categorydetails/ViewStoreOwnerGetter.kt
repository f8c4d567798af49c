/*
 * Runs the given block on every call, with no caching of the owner.
 */
package com.torsano.categorydetails

import androidx.lifecycle.ViewModelStoreOwner

class ViewStoreOwnerGetter(private val block: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = block()
}
