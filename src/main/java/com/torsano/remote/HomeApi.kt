/*
 * A Retrofit endpoint that fetches a HomeDto by id, with the id substituted into the request path.
 */
package com.torsano.remote

import com.torsano.data.remote.model.home.HomeDto

import retrofit2.http.GET
import retrofit2.http.Path

internal interface HomeApi {

    @GET("api/app/home/{home_id}")
    suspend fun fetchHome(
        @Path("home_id") homeId: String
    ): HomeDto
}
