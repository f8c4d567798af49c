/*
 * Wraps a single story index so it can be kept as a cache entry.
 */
package com.torsano.ui.list.clips

import com.torsano.cache2.CacheEntryStore

internal data class StoryIndexWithPreFetcher(
    val index: Int,
) : CacheEntryStore
