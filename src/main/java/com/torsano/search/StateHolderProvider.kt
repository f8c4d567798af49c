package com.torsano.search

import com.torsano.analytics3.SearchActivityTracker
import com.torsano.ui.search.SearchFragment

/**
 * The search tracker of the scope the search was opened in.
 */
internal class StateHolderProvider(
    private val fragment: SearchFragment,
) : () -> SearchActivityTracker {
    override fun invoke(): SearchActivityTracker = fragment.scopeServices().getSearchActivityTracker()
}
