/*
 * Casts the wrapped provider's result to a nullable ViewModelStoreOwner; a non-null value of
 * another type throws ClassCastException.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(val provider: () -> Any?) : () -> ViewModelStoreOwner? {
    override fun invoke(): ViewModelStoreOwner? {
        return provider() as ViewModelStoreOwner?
    }
}
