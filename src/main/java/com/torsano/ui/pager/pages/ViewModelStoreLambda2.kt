/*
 * Returns the ViewModelStore of an owner held in a Lazy, so the owner is resolved on the first
 * call.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreLambda2(
    private val viewModelOwnerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke() = viewModelOwnerLazy.value.viewModelStore
}
