/*
 * Retrofit interface with a single suspending GET for the default settings, returned as an
 * ApiResponse.
 */
package com.torsano.ads.di

import com.torsano.remote.common.ApiResponse
import com.torsano.remote.dtos.SettingsDto
import retrofit2.http.GET

internal interface SettingsApi {
    @GET(value = "/api/app/settings/settings/default")
    suspend fun fetchDefaultSettings(): ApiResponse<SettingsDto>
}
