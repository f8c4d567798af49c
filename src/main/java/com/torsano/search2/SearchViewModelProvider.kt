package com.torsano.search2

import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.search.SearchFragment

internal class SearchViewModelProvider(
    private val fragment: SearchFragment,
) : Function0<ViewModelProvider.Factory> {
    /**
     * A new factory on each call; it builds the view model over the fragment's suggestion source.
     */
    override fun invoke(): ViewModelProvider.Factory = SearchViewModelFactory(fragment)
}
