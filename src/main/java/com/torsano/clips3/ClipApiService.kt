package com.torsano.clips3

import com.torsano.remote.common.ApiResponse
import com.torsano.remote.dtos.ClipFeedDto
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Executes HTTP GET request to /api/app/clips/{collectionId}/clips to retrieve the clips of the
 * collection [collectionId], passing the given [userAttributes] as query parameters.
 */
internal interface ClipApiService {
    /**
     * Retrofit URL-encodes collectionId into the path. Each userAttributes entry becomes its own
     * query parameter.
     */
    @GET("/api/app/clips/{collectionId}/clips")
    suspend fun fetchClips(
        @Path("collectionId") collectionId: String,
        @QueryMap userAttributes:  Map<String, String>
    ): ApiResponse<ClipFeedDto>

    /**
     * The method has no fixed path, so the full subtitleUrl given at call time is the request
     * target.
     */
    @GET
    suspend fun downloadSubtitle(@Url subtitleUrl: String): ApiResponse<ResponseBody>
}
