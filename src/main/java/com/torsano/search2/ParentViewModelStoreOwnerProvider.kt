/*
 * Exposes the filters sheet's parent fragment as a view-model store owner, looked up again on each
 * call.
 */
package com.torsano.search2

import androidx.lifecycle.ViewModelStoreOwner

internal class ParentViewModelStoreOwnerProvider(
    private val provider: ParentFragmentGetter,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
