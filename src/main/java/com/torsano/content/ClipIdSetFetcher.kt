/*
 * Passes the engagement unit ids to the story API's getTriviaQuizzes and unwraps the result with
 * getOrDefault, using an empty list as the default.
 */
package com.torsano.content

import com.torsano.api.StoryApi
import com.torsano.placeholder.getOrDefault

internal class ClipIdSetFetcher(
    private val authorizedApiService: StoryApi
) {

    suspend fun fetchClipStatuses(engagementUnitIds: Set<String>) =
        authorizedApiService.getTriviaQuizzes(engagementUnitIds).getOrDefault(emptyList())
}
