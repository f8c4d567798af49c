/*
 * Supplies the view model for the clip pager. The repository and tracker come in through the
 * constructor. The event bus and coroutine scope are pulled from the binding's bundle on each
 * create call.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.analytics3.ClipViewTracker
import com.torsano.bootstrap.ScreenEventBus
import com.torsano.components.ScopeContainer
import kotlinx.coroutines.CoroutineScope

class ClipPagerViewModelFactory(
  private val factoryHolder: ViewModelBinding,
  private val repository: ScopeContainer,
  private val dataSource: ClipViewTracker
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val bundle = factoryHolder.bundle
    // Both provider results are cast, so a provider returning another type throws
    // ClassCastException here rather than inside the view model.
    val eventBusService = bundle.clipsVmProvider.get() as ScreenEventBus
    val coroutineScope = bundle.factoryProvider.get() as CoroutineScope
    return ClipPagerViewModel(
      repository,
      dataSource,
      eventBusService,
      coroutineScope,
    ) as T
  }
}
