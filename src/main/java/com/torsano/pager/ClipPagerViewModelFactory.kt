package com.torsano.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.analytics3.ClipViewTracker
import com.torsano.components.ScopeContainer

class ClipPagerViewModelFactory(
  private val factoryHolder: ViewModelBinding,
  private val repository: ScopeContainer,
  private val dataSource: ClipViewTracker
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Cast throws unless the binding is a ViewModelBindingImpl
    val bundle = (factoryHolder as ViewModelBindingImpl).bundle
    val eventBusService = bundle.firstProvider.get()
    val coroutineScope = bundle.secondProvider.get()
    // Always builds a ClipPagerViewModel, so the unchecked cast holds only when that type is
    // requested
    return ClipPagerViewModel(
      repository,
      dataSource,
      eventBusService,
      coroutineScope,
    ) as T
  }
}
