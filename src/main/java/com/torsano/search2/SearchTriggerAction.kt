/*
 * Reports a search to the state holder with the view model's dirty flag, raw input, current query
 * and filters, then sets isSearchEnabled to false.
 */
package com.torsano.search2

import com.torsano.ui.search.SearchFragment
import kotlinx.coroutines.flow.update

internal class SearchTriggerAction(private val fragment: SearchFragment) {

    fun trigger() {
        fragment.stateHolder.trackSearch(
            fragment.viewModel.isDirty.value,
            fragment.viewModel.rawInput.value,
            fragment.viewModel.currentInput().searchQuery,
            fragment.viewModel.filterSettings.value
        )
        fragment.viewModel.isSearchEnabled.update { false }
    }
}
