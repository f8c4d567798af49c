/*
 * Returns the view model store of an owner created lazily; the first call forces the owner's
 * creation.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelStoreLambda(
    private val viewModelStoreLambda: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke() = viewModelStoreLambda.value.viewModelStore
}
