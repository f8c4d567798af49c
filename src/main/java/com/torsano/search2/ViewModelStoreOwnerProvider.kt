/*
 * Exposes the fragment from FragmentGetter as a view-model store owner on each call.
 */
package com.torsano.search2

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val provider: FragmentGetter,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
