/*
 * Fetches polls for the given page ids through the authorized StoryApi, with an empty list as the
 * getOrDefault fallback.
 */
package com.torsano.content

import com.torsano.api.StoryApi
import com.torsano.placeholder.getOrDefault

internal class PageIdSetFetcher(
    private val authorizedApiService: StoryApi
) {

    suspend fun fetchReadStatuses(pageIds: Set<String>) =
        authorizedApiService.getPolls(pageIds).getOrDefault(emptyList())
}
