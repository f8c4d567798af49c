/*
 * Supplies the ViewModelStore of a lazily resolved owner, creating the owner on the first call.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelStoreProvider(private val viewModelLazy: Lazy<ViewModelStoreOwner>) :
  () -> ViewModelStore {
  override fun invoke() = viewModelLazy.value.viewModelStore
}
