/*
 * Builds a SearchViewModel from the fragment's searchRepository for any requested class, then
 * casts it unchecked to T.
 */
package com.torsano.search2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.search.SearchFragment

internal class SearchViewModelFactory (private val fragment: SearchFragment) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(aClass: Class<T>): T =
            fragment.searchRepository.let { SearchViewModel(it) } as T
    }
