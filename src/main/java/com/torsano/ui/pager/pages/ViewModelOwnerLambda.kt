/*
 * Turns a provider that returns Any into one that returns a ViewModelStoreOwner; the cast throws
 * ClassCastException if the provided object is not one.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class ViewModelOwnerLambda(
    private val storeOwnerProvider: Function0<Any>
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return storeOwnerProvider.invoke() as ViewModelStoreOwner
    }
}
