/*
 * Fetches items for the given ids through the authorized StoryApi, with an empty list as the
 * getOrDefault fallback.
 */
package com.torsano.content

import com.torsano.api.StoryApi
import com.torsano.placeholder.getOrDefault

class ItemsByIdsFetcher(
    private val authorizedApiService: StoryApi
) {

    suspend fun fetchItems(ids: Set<String>) =
        authorizedApiService.getItemsByIds(ids).getOrDefault(emptyList())
}
