/*
 * Loads a user's activity through the authorized StoryApi and keeps the latest result in a
 * property that only this class can set.
 */
package com.torsano.content

import com.torsano.api.StoryApi
import com.torsano.data.stories.UserActivityDto
import com.torsano.placeholder.getOrDefault

internal class UserActivityFetcher(
    private val authorizedApiService: StoryApi,
) {

    var userActivity: UserActivityDto? = null
        private set

    suspend fun fetchUserActivity(userId: String) {
        // Each call overwrites the earlier value, and the fallback is null, so the property can go
        // back to null.
        userActivity = authorizedApiService.getUserActivity(userId).getOrDefault(null)
    }
}
