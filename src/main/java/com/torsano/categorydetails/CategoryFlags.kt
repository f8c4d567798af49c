package com.torsano.categorydetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The search outcome of a category as two flags. Neither emits while the feed is loading (null).
 */
internal class CategoryFlags(feed: MutableStateFlow<Boolean?>) {
    val hasSearchResults: Flow<Boolean> = feed.filterNotNull()
    val hasSearchNoSearchResults: Flow<Boolean> = feed.filterNotNull().map { !it }
}
