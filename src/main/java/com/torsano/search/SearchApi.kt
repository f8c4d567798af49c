/*
 * Retrofit service for search: one call returns suggestion strings for a query, the other two
 * return matching stories or clips.
 */
package com.torsano.search

import com.torsano.remote.dtos.ClipFeedDto
import com.torsano.remote.dtos.StoryRowDto
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

internal interface SearchApi {
    @GET("/api/app/search/suggestions")
    suspend fun searchSuggestions(
        @Query("query") query: String
    ): List<String>

    /**
     * Sorting, order and time window go as query parameters, and each userAttributes entry is
     * added as its own query parameter.
     */
    @GET("/api/app/search/stories")
    suspend fun searchStories(
        @Query("query") query: String,
        @Query("sorting") sorting: String,
        @Query("order") order: String,
        @Query("timeWindow") timeWindow: String,
        @QueryMap userAttributes: Map<String, String>
    ): StoryRowDto

    /**
     * Takes the same parameters as searchStories but returns a clip feed.
     */
    @GET("/api/app/search/clips")
    suspend fun searchClips(
        @Query("query") query: String,
        @Query("sorting") sorting: String,
        @Query("order") order: String,
        @Query("timeWindow") timeWindow: String,
        @QueryMap userAttributes: Map<String, String>
    ): ClipFeedDto
}
