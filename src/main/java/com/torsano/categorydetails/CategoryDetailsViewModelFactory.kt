/*
 * Builds the category search view model from two inputs: the component's session controller, cast
 * to a search remote source, and the category given at construction.
 */
package com.torsano.categorydetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.domain.entities.Category
import com.torsano.search.SearchRemoteSource

internal class CategoryDetailsViewModelFactory(
    private val provider: CategoryDetailsComponent,
    private val category: Category
) : ViewModelProvider.Factory {
    
    /**
     * modelClass is never inspected, so every request yields a CategorySearchViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val searchRemoteSource = (provider as CategoryDetailsComponentImpl).dependencies.sessionController.get() as SearchRemoteSource
        @Suppress("UNCHECKED_CAST")
        return CategorySearchViewModel(searchRemoteSource, category) as T
    }
}
