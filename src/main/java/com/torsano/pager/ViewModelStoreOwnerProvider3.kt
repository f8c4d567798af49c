/*
 * Wraps a function that returns a ViewModelStoreOwner and calls it anew on every invoke, without
 * caching the result.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider3(
    private val provider: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
