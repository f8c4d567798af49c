/*
 * Builds a HomeViewModel from the DI container's storage and bootstrap providers.
 */
package com.torsano.home2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torsano.context.ThemeResolver
import com.torsano.di2.StorageModule
import com.torsano.homedi.HomeDiContainer
import com.torsano.home3.HomeRepositoryHolder

class HomeViewModelFactory(
    private val diContainer: HomeDiContainer
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each of these casts throws ClassCastException if the container is not a StorageModule or
        // a provider returns another type.
        val component = diContainer as StorageModule
        val viewModel = HomeViewModel(
            getHomeUseCase = component.storageProvider.get() as HomeRepositoryHolder,
            themeHolder = component.bootstrapProvider.get() as ThemeResolver
        )

        // This is an unchecked cast, so the result is a HomeViewModel whatever modelClass asked
        // for.
        val ret = viewModel as T

        return ret
    }

}
