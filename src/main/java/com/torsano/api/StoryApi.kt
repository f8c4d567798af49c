/*
 * Declares the Retrofit endpoints that fetch user activity, polls, trivia quizzes, ads, stories,
 * story rows and default settings, and that post activity in bulk. Every method except
 * recordActivities is a suspend function whose result comes wrapped in ApiResponse. Paths starting
 * with a slash resolve from the host root, while the two ad paths resolve relative to the base
 * URL's path.
 */
package com.torsano.api

import com.torsano.data.stories.UserActivityDto
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.dtos.PollDto
import com.torsano.remote.dtos.SettingsDto
import com.torsano.remote.dtos.StoryDto
import com.torsano.remote.dtos.StoryRowDto
import com.torsano.remote.dtos.StorytellerAdDto
import com.torsano.remote.dtos.TriviaQuizDto

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

internal interface StoryApi {
    @GET("/api/UserActivity/{externalUserId}")
    suspend fun getUserActivity(
        @Path("externalUserId") userId: String
    ): com.torsano.remote.common.ApiResponse<UserActivityDto>

    /**
     * Nothing is sent until the caller executes or enqueues the returned Call; the converter
     * serializes the list as the body.
     */
    @POST("/api/app/activity/recordActivity/bulk")
    fun recordActivities(@Body userActivity: List<UserActivity>): Call<Void>

    /**
     * Retrofit repeats the parameter for each set element, for example
     * engagementUnits=a&engagementUnits=b.
     */
    @GET("/api/app/polls")
    suspend fun getPolls(@Query("engagementUnits") ids: Set<String>): com.torsano.remote.common.ApiResponse<out List<PollDto>>

    @GET("api/app/ads/stories")
    suspend fun getStoryAds(
        @Query("placement") placement: String,
        @Query("categories") categories: List<String>,
        @Query("storyId") storyId: String,
        @Query("storyCategories") storyCategories: List<String>
    ): com.torsano.remote.common.ApiResponse<StorytellerAdDto>

    @GET("api/app/ads/clips")
    suspend fun getClipAds(
        @Query("collection") collection: String,
        @Query("clipId") clipId: String,
        @Query("clipCategories") clipCategories: List<String>
    ): com.torsano.remote.common.ApiResponse<StorytellerAdDto>

    /**
     * The body type is nullable, so a successful response may carry no story; a null userId drops
     * that query parameter.
     */
    @GET("api/app/story/stories/externalId/{externalId}")
    suspend fun getStoryByExternalId(
        @Path("externalId") externalId: String,
        @Query("userId") userId: String?
    ): com.torsano.remote.common.ApiResponse<StoryDto?>

    @GET("/api/app/triviaQuizzes")
    suspend fun getTriviaQuizzes(@Query("engagementUnits") ids: Set<String>): com.torsano.remote.common.ApiResponse<out List<TriviaQuizDto>>

    @GET("/api/app/story/stories/pages/{pageId}/story")
    suspend fun getStoryByPage(
        @Path("pageId") pageId: String,
        @Query("userId") userId: String?
    ): com.torsano.remote.common.ApiResponse<StoryDto>

    @GET("/api/app/story/stories/{storyId}")
    suspend fun getStory(
        @Path("storyId") storyId: String,
        @Query("userId") userId: String?
    ): com.torsano.remote.common.ApiResponse<StoryDto>

    @GET("/api/app/settings/settings/default")
    suspend fun getDefaultSettings(): com.torsano.remote.common.ApiResponse<SettingsDto>

    /**
     * Each userAttributes entry becomes its own query parameter beside categories and userId; a
     * null categories or userId is left out.
     */
    @GET("/api/app/story/stories/default")
    suspend fun getDefaultStoryRow(
        @Query("categories") categories: String?,
        @QueryMap userAttributes: Map<String, String>,
        @Query("userId") userId: String?
    ): com.torsano.remote.common.ApiResponse<StoryRowDto>
}
