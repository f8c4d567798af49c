/*
 * When invoked, returns whatever ViewModelStoreOwner the wrapped FragmentProvider2 gives.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider2(private val provider: FragmentProvider2) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
