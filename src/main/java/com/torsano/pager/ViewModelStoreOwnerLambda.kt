/*
 * Runs block and casts its result to ViewModelStoreOwner, throwing ClassCastException when it is
 * not one.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerLambda(private val block: () -> Any) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = block() as ViewModelStoreOwner
}
