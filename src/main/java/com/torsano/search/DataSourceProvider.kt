package com.torsano.search

import com.torsano.ads.StorytellerDataSource
import com.torsano.ui.search.SearchFragment

/**
 * The data source of the scope the search was opened in.
 */
internal class DataSourceProvider(
    private val fragment: SearchFragment,
) : () -> StorytellerDataSource {
    override fun invoke(): StorytellerDataSource = fragment.scopeServices().getDataSource()
}
