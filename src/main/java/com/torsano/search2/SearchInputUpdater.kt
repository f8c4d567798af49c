/*
 * Sets the fragment's selection to the given input, skipping any input equal to SearchInput.EMPTY.
 */
package com.torsano.search2

import com.torsano.ui.search.SearchFragment
import kotlinx.coroutines.flow.update

internal class SearchInputUpdater(private val fragment: SearchFragment) {

    fun update(input: SearchInput) {
        if (input == SearchInput.EMPTY) {
            return
        }
        fragment.selection.update { input }
    }
}
